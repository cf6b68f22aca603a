package com.ly.freemusic_new.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;
import java.util.Random;

public class MusicUtils {

    private MusicUtils() {
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * The count label of a list, e.g. "12 songs".
     */
    public static String getSongs(long count) {
        return count + " songs";
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 125000 gives "2:05".
     */
    public static String makeTimeString(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A random number from start up to end, end excluded; start when the range is empty.
     */
    public static int getRandom(int start, int end) {
        return end <= start ? start : new Random().nextInt(end - start) + start;
    }

    /**
     * Gives the status bar placeholder view the status bar's height, since the content is drawn
     * under the translucent bar.
     */
    public static void showStatusBar(View statusBar) {
        if (statusBar == null) {
            return;
        }
        int id = statusBar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = statusBar.getResources().getDimensionPixelSize(id);
            statusBar.setLayoutParams(params);
        }
        statusBar.setVisibility(View.VISIBLE);
    }
}
