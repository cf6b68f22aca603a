// Stand-in for ExoPlayer 2.7's DefaultLoadControl: MediaPlayer does its own buffering, so the
// allocator is not used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
