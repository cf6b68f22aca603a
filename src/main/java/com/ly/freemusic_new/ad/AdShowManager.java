/*
 * Routes interstitial ad requests to one of several ad network managers. A lazily created
 * singleton, it lets showAdmobInterstitialAd go ahead only when more than thirty minutes have
 * passed since the time PreferencesUtility stores. It then builds a Facebook-typed AdBuilder and
 * passes it to showInterstitialAd, which switches on the builder's type. initInterstitialAd only
 * forwards the context to FBAdsManager.
 */
package com.ly.freemusic_new.ad;

import android.content.Context;
import android.music.com.adslib.AdBuilder;
import android.music.com.adslib.Constants;
import android.music.com.adslib.FBAdsManager;
import android.music.com.adslib.GoogleAdsManager;
import android.music.com.adslib.PreferencesUtility;
import android.music.com.adslib.inmobi.InmobiAdsManager;

import com.ly.freemusic_new.MusicApp;

import io.reactivex.disposables.Disposable;

/**
 * 广告管理类
 */
public class AdShowManager {

    /**
     * The single shared instance, created on the first getInstance call and then reused.
     */
    private static AdShowManager INSTANCE;

    public static AdShowManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdShowManager();
        }
        return INSTANCE;
    }

    private Disposable mDisposable;

    public void initInterstitialAd(Context context) {

        FBAdsManager.getInstance().initInterstitialAd(context);
    }


    /**
     * Throttle window: 1000 × 60 × 30 = 1,800,000 ms, thirty minutes.
     */
    public static long MIN = 1000 * 60 * 30;
    /**
     * 3300 * 1000 = 3,300,000 ms.
     */
    public static long FIFTY_FIVE_MINUTES = 3300 * 1000;


    /**
     * Returns true when a request was dispatched and false when still inside the window. Example:
     * a stored time of 1,000,000 and a current time of 2,900,000 give 1,900,000 > 1,800,000, so it
     * dispatches; a gap of exactly 1,800,000 does not, because the test is strict.
     */
    public boolean showAdmobInterstitialAd() {

        //每半小时显示一次广告
        long lastTime = PreferencesUtility.getADShowCurrentTime(MusicApp.mContext);

        if (System.currentTimeMillis() - lastTime > MIN) {

            // FACEBOOK sends the request down the FBAdsManager branch.
            AdBuilder adBuilder = new AdBuilder.Builder(MusicApp.mContext, Constants.AdsIdKeyConstants.INTERSTITIAL_INTERNAL_AD).setType(Constants.TypeConstants.FACEBOOK).build();

            getInstance().showInterstitialAd(adBuilder);

            // True means the request was handed off, not that an ad was shown.
            return true;

        }

        return false;
    }

    /**
     * 内部广告
     *
     * @param adBuilder
     */
    public void showInterstitialAd(AdBuilder adBuilder) {
        // APPNEXT does nothing, and unknown types fall back to Google.
        switch (adBuilder.type) {
            case Constants.TypeConstants.FACEBOOK:
                // A Facebook ad that is already loaded goes to startLoadAd; otherwise loadAd
                // begins a fresh load with the same builder.
                if (FBAdsManager.getInstance().isAdLoaded()) { //已加载完成
                    FBAdsManager.getInstance().startLoadAd(adBuilder);

                } else {
                    FBAdsManager.getInstance().loadAd(adBuilder);
                }
                break;
            case Constants.TypeConstants.GOOGLE:
                GoogleAdsManager.getInstance().showInterstitialAd(adBuilder);

                break;
            case Constants.TypeConstants.INMOBI:
                InmobiAdsManager.getInstance().showInterstitial(adBuilder);

                break;
            case Constants.TypeConstants.APPNEXT:

                break;
            default:
                GoogleAdsManager.getInstance().showInterstitialAd(adBuilder);
                break;

        }
    }
}
