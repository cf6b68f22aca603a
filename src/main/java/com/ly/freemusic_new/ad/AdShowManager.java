package com.ly.freemusic_new.ad;

import android.content.Context;
import android.music.com.adslib.AdBuilder;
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

    private static AdShowManager INSTANCE;

    /**
     * Created lazily on the first call and then reused for every later call.
     */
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
     * Thirty minutes: 1000 * 60 * 30 = 1,800,000 ms.
     */
    public static long MIN = 1000 * 60 * 30;
    /**
     * 3300 * 1000 = 3,300,000 ms, which is 55 minutes.
     */
    public static long FIFTY_HOUR = 3300 * 1000;


    /**
     * Returns true only when more than MIN has passed since the stored show time; this method
     * never writes that time.
     */
    public boolean showAdmobInterstitialAd() {

        //每半小时显示一次广告
        long lastTime = PreferencesUtility.getADShowCurrentTime(MusicApp.mContext);

        // Strictly greater, so exactly 30 minutes after the last show still returns false.
        if (System.currentTimeMillis() - lastTime > MIN) {

            // Type 1 sends the request down the FBAdsManager branch.
            AdBuilder adBuilder = new AdBuilder.Builder(MusicApp.mContext, "interstitial_internal_ad").setType(1).build();

            getInstance().showInterstitialAd(adBuilder);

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
        // Type 4 does nothing, and unknown types fall back to Google.
        switch (adBuilder.type) {
            case 1:
                // If an ad is already loaded, show it now; otherwise start loading with the same
                // builder.
                if (FBAdsManager.getInstance().isAdLoaded()) { //已加载完成
                    FBAdsManager.getInstance().startLoadAd(adBuilder);

                } else {
                    FBAdsManager.getInstance().loadAd(adBuilder);
                }
                break;
            case 2:
                GoogleAdsManager.getInstance().showInterstitialAd(adBuilder);

                break;
            case 3:
                InmobiAdsManager.getInstance().showInterstitial(adBuilder);

                break;
            case 4:

                break;
            default:
                GoogleAdsManager.getInstance().showInterstitialAd(adBuilder);
                break;

        }
    }
}
