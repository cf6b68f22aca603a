// Stand-in for ExoPlayer 2.7's DefaultTrackSelector: MediaPlayer selects its own tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
