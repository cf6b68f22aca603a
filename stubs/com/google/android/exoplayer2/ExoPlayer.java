// Stand-in for ExoPlayer 2.7's ExoPlayer interface: only its EventListener is used.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
    interface EventListener extends Player.EventListener {
    }
}
