// Stand-in for ExoPlayer 2.7's TrackGroupArray: only named in EventListener's signatures.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
