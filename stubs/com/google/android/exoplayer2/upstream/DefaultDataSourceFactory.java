// Stand-in for ExoPlayer 2.7's DefaultDataSourceFactory: MediaPlayer reads http(s) URLs and files
// itself, so the user agent and listener are not used.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, Object listener) {
    }
}
