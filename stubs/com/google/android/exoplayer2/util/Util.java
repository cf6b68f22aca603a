// Stand-in for ExoPlayer 2.7's Util: the user agent MusicService builds, which MediaPlayer doesn't use.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName;
    }
}
