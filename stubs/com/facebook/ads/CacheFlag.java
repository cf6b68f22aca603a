package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (com.facebook.ads): what a load caches ahead; the test ads
 * have nothing to cache.
 */
public enum CacheFlag {
    ALL
}
