/*
 * Callback pair reporting whether an interstitial ad fetch succeeded or failed.
 */
package com.ly.freemusic_new.ad;

/**
 *广告加载是否成功接口
 */
public interface InterstitialFetcher {
    void onFetchSuccess();

    void onFetchFailure();
}
