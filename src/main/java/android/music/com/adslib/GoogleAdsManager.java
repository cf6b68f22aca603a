/*
 * Holds a lazily created single instance, returned by getInstance, that accepts an AdBuilder
 * through showInterstitialAd.
 */
package android.music.com.adslib;

public class GoogleAdsManager {

    private static GoogleAdsManager instance;


    public static GoogleAdsManager getInstance() {
        if (instance == null) {
            instance = new GoogleAdsManager();
        }
        return instance;
    }

    public void showInterstitialAd(AdBuilder adBuilder) {
    }

}
