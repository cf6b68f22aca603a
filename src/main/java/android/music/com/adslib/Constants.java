package android.music.com.adslib;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds static lookup tables and grouped constants for the ad library. The two maps link each
 * AdsIdKeyConstants key to a Base64-encoded id string, which FBAdsManager decodes with AdUtils.
 */
public class Constants {
    public static final Map<String, String> GOOGLE_AD_MAP;
    public static final Map<String, String> FACEBOOK_AD_MAP;

    static {
        FACEBOOK_AD_MAP = new HashMap<String, String>();
        GOOGLE_AD_MAP = new HashMap<String, String>();
        FACEBOOK_AD_MAP.put(AdsIdKeyConstants.INTERSTITIAL_INTERNAL_AD, "MTM2OTY3ODI2MzExNTk1NV8xNDc3MTg2MjcyMzY1MTUz");
        GOOGLE_AD_MAP.put(AdsIdKeyConstants.INTERSTITIAL_INTERNAL_AD, "Y2EtYXBwLXB1Yi0xNjU3MTUwNTM2OTE3OTQ0LzQ2MDgwMzg0Mzc=");
        FACEBOOK_AD_MAP.put(AdsIdKeyConstants.INTERSTITIAL_EXTERNAL_AD, "MTM2OTY3ODI2MzExNTk1NV8xNjc3OTUyNjE1NjIxODUw");
        GOOGLE_AD_MAP.put(AdsIdKeyConstants.INTERSTITIAL_EXTERNAL_AD, "Y2EtYXBwLXB1Yi0zMzcwNjM0NjAzMzA5NTMxLzg2NTIwMTUyMTQ=");
    }

    public static class OutGotoAppConstants {
        public static final String ITUNES = "itunes";
        public static final String SPOTIFY = "spotify";
        public static final String BILLBOARD = "billboard";
        public static final String NEW_HOT = "new_hot";
        public static final String SEARCH = "search";
    }

    /**
     * These numbers overlap with TypeConstants, so the same number means different things in each
     * group. For example, 3 is NATIVE_AD here and INMOBI there.
     */
    public static class AdsTypeConstants {
        public static final int NATIVE_AD = 3;
        public static final int BANNER_AD = 4;
        public static final int INTERSTITIAL_AD = 5;
    }

    public static class TypeConstants {
        public static final int FACEBOOK = 1;
        public static final int GOOGLE = 2;
        public static final int INMOBI = 3;
        public static final int APPNEXT = 4;
    }

    public static class ADTestDeviceConstants {
        public static final String FACEBOOK_TEST_DEVICE = "YOUR_FACEBOOK_TEST_DEVICE";
        public static final String GOOGLE_TEST_DEVICE = "YOUR_GOOGLE_TEST_DEVICE";
    }

    public static class GoogleAdsUnitIdConstants {
        public static final String AD_ID_APP_INTERNAL_ID = "YOUR_ADMOB_AD_UNIT_ID";
    }

    public static class FacebookAdsUnitIdConstants {
        public static final String AD_ID_APP_INTERNAL_ID = "YOUR_ADMOB_AD_UNIT_ID";
    }

    /**
     * These are the lookup keys for both maps. AdBuilder.adIdKey should be one of them, because
     * FBAdsManager.loadAd looks up and decodes the map value for that key.
     */
    public static class AdsIdKeyConstants {
        public static final String INTERSTITIAL_INTERNAL_AD = "interstitial_internal_ad";
        public static final String INTERSTITIAL_EXTERNAL_AD = "interstitial_external_ad";
    }
}
