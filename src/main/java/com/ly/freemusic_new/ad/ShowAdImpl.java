/*
 * Empty default implementation of IShowAd, so subclasses override only the calls they need.
 */
package com.ly.freemusic_new.ad;

import android.content.Context;

public class ShowAdImpl implements IShowAd {
    @Override
    public void showInterstitialAd(Context context, String adId) {

    }

    @Override
    public void showFacebookInterstitialAd() {

    }
}
