package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (com.facebook.ads): callbacks of a native ad.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
