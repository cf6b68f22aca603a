/*
 * Glide bitmap transformation that rounds the image's corners. The constructor converts the dp
 * radius to pixels once; transform draws the whole image through a clamped shader into a
 * same-sized rounded rectangle, and getId puts the radius in the cache key.
 */
package com.ly.freemusic_new.ui.transfrom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners; the radius is in dp.
 */
public class GlideRoundCornerTransform extends BitmapTransformation {
    private final float mRadius;

    public GlideRoundCornerTransform(Context context, float radius) {
        super(context);
        // dp to pixels: a radius of 8 at density 2.0 becomes 16 px.
        mRadius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The output keeps the input's size; the corner areas outside the rounded rectangle stay
        // transparent.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the key, so images rounded with different radii are cached
        // apart, for example the class name followed by "16.0".
        return getClass().getName() + mRadius;
    }
}
