/*
 * Forwards debug messages to Android's log under the caller's tag.
 */
package com.ly.freemusic_new.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class L {

    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
