// Stand-in for the Audience Network SDK (com.facebook.ads): what a load caches ahead; the test ads
// have nothing to cache.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
