/*
 * A media view that measures itself with the width constraint in both directions, so its height
 * comes out equal to its width.
 */
package android.music.com.adslib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

public class SquareMediaView extends MediaView {
    public SquareMediaView(Context context) {
        super(context);
    }

    public SquareMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    // Height follows the width so the view stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice gives both sides the same constraint: for example, an
        // exact width of 300 px measures as 300 by 300 px, whatever the parent asked for the
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
