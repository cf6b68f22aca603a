package com.ly.freemusic_new.ui.widget;

import android.content.Context;

import com.ly.freemusic_new.ui.transfrom.GlideCircleTransform;

/**
 * Glide transformation for bitmapTransform(): the centre-cropped circle of GlideCircleTransform.
 */
public class CropCircleTransformation extends GlideCircleTransform {

    public CropCircleTransformation(Context context) {
        super(context);
    }
}
