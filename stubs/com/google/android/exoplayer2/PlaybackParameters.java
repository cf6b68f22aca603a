// Stand-in for ExoPlayer 2.7's PlaybackParameters: only named in EventListener's signatures.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
