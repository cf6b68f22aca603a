/*
 * Receives interstitial events from FBAdsManager: load errors, dismissal and clicks.
 */
package android.music.com.adslib;

public interface OnAdLoadedListener {

    void onSuccess();

    void onFailed();

    void onClose();

    void onClicked();
}
