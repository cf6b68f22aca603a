/*
 * Lazily creates one manager holding at most one interstitial ad from the com.facebook.ads SDK.
 * initInterstitialAd must run before show can display anything: it sets up a fresh ad whose
 * listener only logs each lifecycle event, then starts an asynchronous load. show checks both that
 * an ad exists and that its load has finished, so an early call simply does nothing.
 */
package com.ly.freemusic_new.manager;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FaceBookADManager {
    private static FaceBookADManager faceBookAdManager;

    private InterstitialAd interstitialAd;

    private FaceBookADManager(){

    }

    public static FaceBookADManager getInstance(){
        if (faceBookAdManager == null){
            faceBookAdManager = new FaceBookADManager();
        }
        return faceBookAdManager;
    }

    /**
     * Replaces any previous ad. The old one is destroyed, loaded or still loading.
     */
    public void initInterstitialAd(Context context){
        // Destroying first releases the old ad before the field is overwritten and its reference
        // is lost.
        if (interstitialAd != null){
            interstitialAd.destroy();
        }

        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d("FBAdsManager","-------onInterstitialDisplayed-------");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("FBAdsManager","-------onInterstitialDismissed-------");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FBAdsManager","-------onError-------" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAdsManager","-------onAdLoaded-------");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAdsManager","-------onAdClicked-------");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAdsManager","-------onLoggingImpression-------");
            }
        });
        // Returns before loading finishes; success or failure arrives later through onAdLoaded or
        // onError.
        interstitialAd.loadAd(CacheFlag.ALL);
    }

    public void show(){
        if (interstitialAd != null){
            // Skipped silently when the load failed or is still running; show itself never reloads
            // the ad.
            if (interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
        }
    }
}
