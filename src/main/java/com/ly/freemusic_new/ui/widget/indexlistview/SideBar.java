/*
 * Draws the 27 index labels in equal vertical cells filling the view's height. Each touch's y is
 * mapped to the cell under it, and that index and label go to the registered callback. Touches
 * above or below the view fall outside 0 to 26 and are dropped.
 */
package com.ly.freemusic_new.ui.widget.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ly.freemusic_new.R;

/**
 * The letter bar beside an index list: A to Z and #, drawn top to bottom; touching a letter
 * reports its index and text to the callback.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnStrSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStrSelectCallBack mCallBack;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.text_secondary));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels, so the labels follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(OnStrSelectCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the bottom of cell i, raised by half the spare room; for
            // example, a 540 px view gives 20 px cells, so 12 px text puts A at 20 - 4 = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - (cell - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same cells as onDraw; for example, y 250 in a 540 px view gives 250 / 540 * 27
        // = 12.5, truncated to 12, which is M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (mCallBack != null && index >= 0 && index < LETTERS.length) {
            mCallBack.onSelectStr(index, LETTERS[index]);
        }
        // Returns true for every event, out-of-range ones included, so the bar keeps getting the
        // move events of a drag and reports each letter passed.
        return true;
    }
}
