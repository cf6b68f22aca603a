/*
 * Shows an interstitial ad and closes at once: after setting a translucent bar and its layout, the
 * activity builds an AdBuilder for the internal interstitial slot and hands it to AdShowManager.
 */
package com.ly.freemusic_new.ui.main.ad;

import android.music.com.adslib.AdBuilder;
import android.music.com.adslib.Constants;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ad.AdShowManager;
import com.ly.freemusic_new.base.BaseActivity;

public class InterstitialAdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        setContentView(R.layout.activity_interstitial_ad);

        showInterstitialAd();
    }

    private void showInterstitialAd() {
        AdBuilder adBuilder = new AdBuilder.Builder(this, Constants.AdsIdKeyConstants.INTERSTITIAL_INTERNAL_AD).setType(Constants.TypeConstants.GOOGLE).build();
        AdShowManager.getInstance().showInterstitialAd(adBuilder);
        // finish() is called as soon as showInterstitialAd returns, so the activity stays only
        // long enough to request the ad.
        finish();
    }
}
