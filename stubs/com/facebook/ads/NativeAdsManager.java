// Stand-in for the Audience Network SDK (com.facebook.ads): loads a batch of native ads for a list
// and tells its listener the outcome, as AdLoader says; once loaded, it hands out test ads.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    private final String mPlacementId;
    private Listener mListener;
    private boolean mLoaded;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        mPlacementId = placementId;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void loadAds() {
        AdLoader.load(mPlacementId, new AdLoader.Answer() {
            @Override
            public void loaded() {
                mLoaded = true;
                if (mListener != null) mListener.onAdsLoaded();
            }

            @Override
            public void failed(AdError adError) {
                if (mListener != null) mListener.onAdError(adError);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** A loaded test ad; null before the ads have loaded. */
    public NativeAd nextNativeAd() {
        if (!mLoaded) return null;
        NativeAd ad = new NativeAd(null, mPlacementId);
        ad.mLoaded = true;
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
