// Stand-in for ExoPlayer 2.7's DefaultAllocator: MediaPlayer allocates its own buffers.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
