// Stand-in for the Audience Network SDK (com.facebook.ads): the view of an ad's image or video; the
// test ads have neither, so it stays empty and its listener hears no video events.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The test ad has no video, so there is nothing to tell the listener. */
    public void setListener(MediaViewListener listener) {
    }
}
