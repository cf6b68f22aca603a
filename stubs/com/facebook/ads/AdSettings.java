// Stand-in for the Audience Network SDK (com.facebook.ads): test settings. noFill makes the service
// have no ad to give, so every load reports an error (as the real service does when it has none).
package com.facebook.ads;

public class AdSettings {

    public static boolean noFill;

    /** Every ad the stand-in gives is a test ad already. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
