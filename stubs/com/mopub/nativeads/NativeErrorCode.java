// Stand-in for the MoPub native ads SDK (com.mopub.nativeads): why a request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_AD_UNIT_ID
}
