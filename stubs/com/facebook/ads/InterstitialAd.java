// Stand-in for the Audience Network SDK (com.facebook.ads): a full-screen ad. It loads as AdLoader
// says; show() reports it displayed and uses it up, so it must load again before the next show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;
    private boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mLoaded = false;
        AdLoader.load(mPlacementId, new AdLoader.Answer() {
            @Override
            public void loaded() {
                if (mDestroyed) return;
                mLoaded = true;
                if (mListener != null) mListener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void failed(AdError adError) {
                if (!mDestroyed && mListener != null) mListener.onError(InterstitialAd.this, adError);
            }
        });
    }

    public void loadAd(CacheFlag cacheFlag) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) return false;
        mLoaded = false;
        if (mListener != null) {
            mListener.onInterstitialDisplayed(this);
            mListener.onLoggingImpression(this);
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
