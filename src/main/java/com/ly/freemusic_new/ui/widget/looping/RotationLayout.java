/*
 * Inflates the artwork layout into itself and ties an endless linear rotation of its image to the
 * window. The animation starts when the view is attached and is cancelled when it is detached, so
 * it doesn't run off screen. setPath only swaps the image through the image loader, with a loading
 * placeholder.
 */
package com.ly.freemusic_new.ui.widget.looping;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.ImageLoaderManager;

/**
 * The player's round artwork (item_loop_music), turning once per 25 s while on screen.
 */
public class RotationLayout extends FrameLayout {
    private ImageView mLogoImageView;
    private ObjectAnimator mAnimator;

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_loop_music, this, true);
        mLogoImageView = (ImageView) findViewById(R.id.logo_ImageView);
        // Animates the image's rotation property from 0 to 360 degrees; linear timing with
        // infinite repeats keeps the speed constant where one turn wraps into the next.
        mAnimator = ObjectAnimator.ofFloat(mLogoImageView, "rotation", 0, 360);
        mAnimator.setDuration(25000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    /** A null path shows the default art. */
    public void setPath(String path) {
        ImageLoaderManager.imageLoaderCircle(mLogoImageView, R.mipmap.icon_loading_default, path);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before calling super, so the endlessly repeating animator stops updating the
        // view once it leaves the window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
