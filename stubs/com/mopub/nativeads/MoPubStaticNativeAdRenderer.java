// Stand-in for the MoPub native ads SDK (com.mopub.nativeads): inflates the ViewBinder's layout and
// puts the ad's title and text in the bound views; the test ads have no images, so the image views
// stay empty.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    private final ViewBinder mViewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        ((TextView) view.findViewById(mViewBinder.titleId)).setText(ad.title);
        ((TextView) view.findViewById(mViewBinder.textId)).setText(ad.text);
    }
}
