// Stand-in for the Audience Network SDK (com.facebook.ads): what native ads share, the cache flags
// of a load and the tags that mark which view shows which part of the ad.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) view.setTag(tag);
        }
    }
}
