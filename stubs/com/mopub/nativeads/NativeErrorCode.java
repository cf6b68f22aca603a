package com.mopub.nativeads;

/**
 * Stand-in for the MoPub native ads SDK (com.mopub.nativeads): why a request failed.
 */
public enum NativeErrorCode {
    INVALID_AD_UNIT_ID
}
