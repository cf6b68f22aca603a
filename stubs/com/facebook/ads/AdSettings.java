package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Audience Network SDK (com.facebook.ads): test settings. noFill makes the service
 * have no ad to give, so every load reports an error (as the real service does when it has none).
 */
public class AdSettings {

    static final Set<String> TEST_DEVICES = new HashSet<>();

    public static boolean noFill;

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
