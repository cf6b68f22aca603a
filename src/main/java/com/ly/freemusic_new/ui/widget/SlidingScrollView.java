package com.ly.freemusic_new.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * The lock screen's panel: scrolls up and down like a ScrollView, and a drag to the right moves
 * its content along with the finger. Let go past a third of its width, the panel is open
 * (OnOpenListener.onOpen); short of that the content springs back.
 */
public class SlidingScrollView extends ScrollView {

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSliding;
    private OnOpenListener mOnOpenListener;

    public SlidingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        mOnOpenListener = onOpenListener;
    }

    /**
     * Follows the gesture: a move right, further than the slop and more sideways than up or
     * down, starts a slide.
     */
    private boolean isSliding(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSliding = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSliding) {
            float dx = ev.getX() - mDownX;
            mSliding = dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
        }
        return mSliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSliding(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSliding(ev) || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - mDownX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(dx);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mSliding = false;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && mOnOpenListener != null) {
                mOnOpenListener.onOpen();
            } else {
                content.setTranslationX(0);
            }
        }
        return true;
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
