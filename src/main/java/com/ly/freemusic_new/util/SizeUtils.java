package com.ly.freemusic_new.util;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to pixels for the context's display density, rounded.
     */
    public static int dp2Px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
