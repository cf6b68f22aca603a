package com.ly.freemusic_new.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The player screen's seek bar (MusicPlayerFragment sets its 0..1000 scale).
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
