package android.music.com.adslib.inmobi;

import android.music.com.adslib.AdBuilder;
import android.util.Log;

/**
 * InMobi interstitials. InMobi is not built into this app, so, like GoogleAdsManager, it shows
 * nothing.
 */
public class InmobiAdsManager {

    private static InmobiAdsManager instance;

    public static InmobiAdsManager getInstance() {
        if (instance == null) {
            instance = new InmobiAdsManager();
        }
        return instance;
    }

    public void showInterstitial(AdBuilder adBuilder) {
        Log.d("InmobiAdsManager", "InMobi is not built in; no interstitial for " + adBuilder.adIdKey);
    }
}
