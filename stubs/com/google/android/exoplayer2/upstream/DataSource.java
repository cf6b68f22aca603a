// Stand-in for ExoPlayer 2.7's DataSource: MediaPlayer reads http(s) URLs and files itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
