// Stand-in for the Audience Network SDK (com.facebook.ads): start-up of the service.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialized for " + context.getPackageName());
    }

    /**
     * The stand-in serves its ads in the app's own process, never in a separate ads process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
