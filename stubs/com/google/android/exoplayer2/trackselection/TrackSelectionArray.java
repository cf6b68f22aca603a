// Stand-in for ExoPlayer 2.7's TrackSelectionArray: only named in EventListener's signatures.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
