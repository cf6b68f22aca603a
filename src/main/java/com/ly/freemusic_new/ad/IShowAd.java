/*
 * Contract for showing interstitial ads, either Facebook or by context and ad id.
 */
package com.ly.freemusic_new.ad;

import android.content.Context;

/**
 * 显示广告
 */
public interface IShowAd {

    void showFacebookInterstitialAd();

    void showInterstitialAd(Context context, String adId);
}
