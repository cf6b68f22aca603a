// Stand-in for ExoPlayer 2.7's LoadControl: MediaPlayer does its own buffering.
package com.google.android.exoplayer2;

public interface LoadControl {
}
