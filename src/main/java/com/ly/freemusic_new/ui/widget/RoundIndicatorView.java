package com.ly.freemusic_new.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ly.freemusic_new.R;

/**
 * The rounded bar under two tabs; setOffset(0) puts it under the first, setOffset(1) under the
 * second, values between slide it along with the pager.
 */
public class RoundIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOffset;

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setOffset(float offset) {
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float left = mOffset * half + half / 4;
        canvas.drawRoundRect(left, 0, left + half / 2, getHeight(), getHeight() / 2f, getHeight() / 2f, mPaint);
    }
}
