// Stand-in for the MoPub native ads SDK (com.mopub.nativeads): requests a native ad. The answer
// comes later on the main thread: a test ad, shown by the registered renderer, for a non-empty ad
// unit id, otherwise an error; none after destroy().
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {

    private final String mAdUnitId;
    private MoPubNativeNetworkListener mListener;
    private MoPubAdRenderer mRenderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        mRenderer = renderer;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            if (mAdUnitId == null || mAdUnitId.isEmpty()) {
                mListener.onNativeFail(NativeErrorCode.INVALID_AD_UNIT_ID);
            } else {
                mListener.onNativeLoad(new NativeAd(mRenderer));
            }
        });
    }

    public void destroy() {
        mListener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
