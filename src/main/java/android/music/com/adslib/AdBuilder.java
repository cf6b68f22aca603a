/*
 * Bundles a context, an ad id key, two integer selectors and an optional listener into an
 * immutable request, built through the nested Builder. FBAdsManager reads it when loading and
 * showing an interstitial.
 */
package android.music.com.adslib;

import android.content.Context;

public class AdBuilder {

    public final Context context;
    public final int type;
    public final int adType;
    public final String adIdKey;

    /**
     * This is the only non-final field and it may be null. FBAdsManager checks it for null before
     * every callback.
     */
    public OnAdLoadedListener onAdLoadedListener;

    private AdBuilder(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.adType = builder.adType;
        this.adIdKey = builder.adIdKey;
        this.onAdLoadedListener = builder.onAdLoadedListener;
    }

    public static class Builder {
        private Context context;
        private int type;
        private int adType;
        private OnAdLoadedListener onAdLoadedListener;
        private String adIdKey;

        /**
         * Context and key are the only required values. Unless their setters run, type and adType
         * stay 0 and the listener stays null.
         */
        public Builder(Context context, String adIdKey) {
            this.context = context;
            this.adIdKey = adIdKey;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setOnAdLoadedListener(OnAdLoadedListener onAdLoadedListener) {
            this.onAdLoadedListener = onAdLoadedListener;
            return this;
        }

        public AdBuilder build() {
            return new AdBuilder(this);
        }
    }
}
