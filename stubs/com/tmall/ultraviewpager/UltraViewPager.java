// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager): a horizontal ViewPager with
// an indicator of dots (focus colour on the current page) and auto-scroll that moves on one page
// every interval, wrapping from the last page to the first when infinite loop is on.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UltraViewPager extends FrameLayout {

    /** Only horizontal paging and a horizontal row of dots exist here. */
    public enum ScrollMode {HORIZONTAL}

    public enum Orientation {HORIZONTAL}

    private final ViewPager mViewPager;
    private Indicator mIndicator;
    private boolean mInfiniteLoop;
    private int mInterval;
    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            int next = mViewPager.getCurrentItem() + 1;
            if (adapter == null || next >= adapter.getCount() && !mInfiniteLoop) {
                return;
            }
            mViewPager.setCurrentItem(next % adapter.getCount());
            postDelayed(this, mInterval);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) mIndicator.invalidate();
            }
        });
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void initIndicator() {
        mIndicator = new Indicator(getContext());
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        mInfiniteLoop = infiniteLoop;
    }

    /** Starts moving on one page every intervalMillis while the view is attached. */
    public void setAutoScroll(int intervalMillis) {
        mInterval = intervalMillis;
        removeCallbacks(mAutoScroll);
        postDelayed(mAutoScroll, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterval > 0) setAutoScroll(mInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    /** One dot per page; build() places it over the pager at its gravity and margins. */
    public class Indicator extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mFocusColor;
        private int mNormalColor;
        private int mRadius;
        private int mGravity;
        private final int[] mMargin = new int[4];

        Indicator(Context context) {
            super(context);
        }

        public Indicator setMargin(int left, int top, int right, int bottom) {
            mMargin[0] = left;
            mMargin[1] = top;
            mMargin[2] = right;
            mMargin[3] = bottom;
            return this;
        }

        public Indicator setOrientation(Orientation orientation) {
            return this;
        }

        public Indicator setFocusColor(int color) {
            mFocusColor = color;
            return this;
        }

        public Indicator setNormalColor(int color) {
            mNormalColor = color;
            return this;
        }

        public Indicator setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Indicator setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public void build() {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mGravity);
            params.setMargins(mMargin[0], mMargin[1], mMargin[2], mMargin[3]);
            removeView(this);
            addView(this, params);
        }

        private int count() {
            return mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(Math.max(0, count() * 3 * mRadius - mRadius), 2 * mRadius);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < count(); i++) {
                mPaint.setColor(i == mViewPager.getCurrentItem() ? mFocusColor : mNormalColor);
                canvas.drawCircle(mRadius + i * 3 * mRadius, mRadius, mRadius, mPaint);
            }
        }
    }
}
