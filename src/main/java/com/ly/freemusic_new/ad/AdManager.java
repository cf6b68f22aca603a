/*
 * Overrides ShowAdImpl so the interstitial call ignores its arguments and the Facebook call defers
 * to the superclass.
 */
package com.ly.freemusic_new.ad;

import android.content.Context;

public class AdManager extends ShowAdImpl {

    @Override
    public void showInterstitialAd(Context context, String adId) {
    }

    @Override
    public void showFacebookInterstitialAd() {
        super.showFacebookInterstitialAd();
    }
}
