// Stand-in for the Audience Network SDK (com.facebook.ads): a native ad. It loads as AdLoader says
// and is then a test ad without images; the registered views report clicks and the impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {

    private final String mPlacementId;
    private NativeAdListener mListener;
    boolean mLoaded;
    private boolean mDestroyed;
    private final List<View> mRegisteredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        AdLoader.load(mPlacementId, new AdLoader.Answer() {
            @Override
            public void loaded() {
                if (mDestroyed) return;
                mLoaded = true;
                if (mListener != null) mListener.onAdLoaded(NativeAd.this);
            }

            @Override
            public void failed(AdError adError) {
                if (!mDestroyed && mListener != null) mListener.onError(NativeAd.this, adError);
            }
        });
    }

    /**
     * Fixed text once loaded and null before; in the real SDK these values come from the served
     * ad.
     */
    public String getAdvertiserName() {
        return mLoaded ? "Test Ad" : null;
    }

    public String getAdBodyText() {
        return mLoaded ? "This is a test ad." : null;
    }

    public String getAdSocialContext() {
        return mLoaded ? "Test ad" : null;
    }

    public String getAdCallToAction() {
        return mLoaded ? "Learn more" : null;
    }

    public boolean hasCallToAction() {
        return mLoaded;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        unregisterView();
        for (View v : clickableViews) {
            v.setOnClickListener(clicked -> {
                if (mListener != null) mListener.onAdClicked(this);
            });
            mRegisteredViews.add(v);
        }
        // The impression is reported at once on registration; the real SDK reports it only when
        // the ad is seen on screen.
        if (mListener != null) mListener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View v : mRegisteredViews) {
            v.setOnClickListener(null);
        }
        mRegisteredViews.clear();
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
