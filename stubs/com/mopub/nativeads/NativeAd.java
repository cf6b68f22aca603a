// Stand-in for the MoPub native ads SDK (com.mopub.nativeads): a loaded test ad with the renderer
// that shows it; its view reports the impression when it is attached and each click.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    final String title = "Test Ad";
    final String text = "This is a test ad.";
    private final MoPubAdRenderer mRenderer;
    private MoPubNativeEventListener mEventListener;

    NativeAd(MoPubAdRenderer renderer) {
        mRenderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mEventListener = listener;
    }

    View createAdView(Context context, ViewGroup parent) {
        return mRenderer.createAdView(context, parent);
    }

    void renderAdView(View view) {
        mRenderer.renderAdView(view, this);
        view.setOnClickListener(v -> {
            if (mEventListener != null) mEventListener.onClick(v);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mEventListener != null) mEventListener.onImpression(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
