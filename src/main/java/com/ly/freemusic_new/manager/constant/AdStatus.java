/*
 * Lists a NONE state and two ad-shown states for comparison.
 */
package com.ly.freemusic_new.manager.constant;

public enum  AdStatus {
    NONE,
    ADMOB_AD_SHOWED,
    FACEBO_AD_SHOWED,
}
