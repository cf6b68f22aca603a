// Stand-in for the Audience Network SDK (com.facebook.ads): the view of an ad's icon; the test ads
// have no image, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdIconView extends ImageView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
