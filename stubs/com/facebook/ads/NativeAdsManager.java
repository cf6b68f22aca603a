// Stand-in for the Audience Network SDK (com.facebook.ads): loads a batch of native ads for a list
// and tells its listener the outcome, as AdLoader says.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    private final String mPlacementId;
    private Listener mListener;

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
                if (mListener != null) mListener.onAdsLoaded();
            }

            @Override
            public void failed(AdError adError) {
                if (mListener != null) mListener.onAdError(adError);
            }
        });
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
