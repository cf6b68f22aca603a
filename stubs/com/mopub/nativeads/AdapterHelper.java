// Stand-in for the MoPub native ads SDK (com.mopub.nativeads): gives the view of a loaded ad, made
// and filled by the renderer the ad came with (the binder argument is not used, as its renderer
// already has one). start and interval place ads in a stream; a single ad slot needs neither.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {

    private final Context mContext;

    public AdapterHelper(Context context, int start, int interval) {
        mContext = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd ad, ViewBinder viewBinder) {
        View view = convertView != null ? convertView : ad.createAdView(mContext, parent);
        ad.renderAdView(view);
        return view;
    }
}
