/*
 * A RelativeLayout that loads an Audience Network native ad for a unit id and reports each load to
 * an optional OnNativeAdLoadedListener. Loading starts from XML attributes when both type and unit
 * are present, or later through refresh or the three-argument initAd. Every path goes through the
 * private initAd, which replaces the current NativeAd. The view is its own ad listener, and
 * onAdLoaded acts only for the ad currently held in nativeAd. Detaching from the window
 * unregisters and destroys that ad.
 */
package android.music.com.adslib;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

public class AdLayout extends RelativeLayout implements NativeAdListener {

    private static final String TAG = "AdLayout";

    public static final String TEST_DEVICE_HASH =
            "YOUR_TEST_DEVICE_HASH";

    public static final String AD_FULL_SCREEN = "full_screen";

    /**
     * Defaults to small, but init overwrites it whenever attributes are given. If the ad_type
     * attribute is absent, it becomes null.
     */
    public String adType = AD_TYPE_SMALL;

    public static final String AD_TYPE_SMALL = "small";
    public static final String AD_TYPE_BIG = "big";

    public String adUnit = null;

    @Nullable
    public NativeAd nativeAd;
    @Nullable
    public AdOptionsView adOptionsView;

    public NativeAdLayout nativeAdLayout;
    /**
     * May be null, and every callback checks it. Set it before a load starts, because initAd calls
     * onInit synchronously and a listener set afterwards misses it.
     */
    public OnNativeAdLoadedListener mOnNativeAdLoadedListener;

    public AdLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AdLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public AdLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    /**
     * With no attributes, as from the one-argument constructor, adUnit stays null, so no ad loads
     * until refresh or the public initAd supplies a unit.
     */
    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AdLayout);
            adType = a.getString(R.styleable.AdLayout_ad_type);
            adUnit = a.getString(R.styleable.AdLayout_ad_unit);
            a.recycle();
        }

        // Both values are required. For example, ad_type set with ad_unit missing leaves the view
        // empty and calls no listener.
        if (adType == null || adUnit == null) {
            return;
        }

        initAd();
    }

    /**
     * Every call destroys the previous NativeAd and creates a fresh one in the field. Callbacks
     * from an earlier ad then fail the identity check in onAdLoaded. onInit fires only when loadAd
     * did not throw.
     */
    private void initAd() {
        AdSettings.addTestDevice(TEST_DEVICE_HASH);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(getContext(), adUnit);
        nativeAd.setAdListener(this);
        try {
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            if (mOnNativeAdLoadedListener != null) {
                mOnNativeAdLoadedListener.onInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "----------Exception----------" + e.getMessage());
        }
    }

    /**
     * A null argument keeps the current unit, so refresh(null) reloads the same unit from scratch.
     */
    public void refresh(String adUnit) {
        if (adUnit != null) {
            this.adUnit = adUnit;
        }
        initAd();
    }

    /**
     * Overwrites the type, unit and layout, including with null, then restarts loading through the
     * private initAd.
     */
    public void initAd(String adType, String adUnit, NativeAdLayout nativeAdLayout) {
        this.adType = adType;
        this.adUnit = adUnit;
        this.nativeAdLayout = nativeAdLayout;
        initAd();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.d(TAG, "----------onMediaDownloaded----------");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Unlike onAdLoaded, this reports errors without checking which ad raised them.
        Log.d(TAG, "----------onError----------" + adError.getErrorMessage());
        if (mOnNativeAdLoadedListener != null) {
            mOnNativeAdLoadedListener.onError();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "----------onAdLoaded----------");
        // Only react to the ad that is currently being loaded
        if (nativeAd != null && nativeAd == ad) {
            // Clears any earlier view registration for this ad before the listener is told it
            // succeeded.
            nativeAd.unregisterView();
            if (mOnNativeAdLoadedListener != null) {
                mOnNativeAdLoadedListener.onSuccess();
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "----------onAdClicked----------");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "----------onLoggingImpression----------");
    }

    public void setOnNativeAdLoadedListener(OnNativeAdLoadedListener onNativeAdLoadedListener) {
        this.mOnNativeAdLoadedListener = onNativeAdLoadedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }

    /**
     * For one load, onInit fires once loadAd has started without throwing; onSuccess or onError
     * follows later from the SDK callbacks.
     */
    public interface OnNativeAdLoadedListener {
        void onSuccess();

        void onInit();

        void onError();
    }
}
