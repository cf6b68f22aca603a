/*
 * Holds AdMob identifier strings: one application ID and several ad unit IDs.
 */
package com.ly.freemusic_new.manager.constant;

public class ADConstants {
    // ADMOB
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * The application ID uses a tilde separator while ad unit IDs use a slash, following AdMob's
     * format.
     */
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public static final String ADMOB_NATIVE_LIBRARY = "ca-app-pub-0000000000000000/0000000001";
    public static final String ADMOB_NATIVE_CHARTS = "ca-app-pub-0000000000000000/0000000002";

    public static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000003";

}
