/*
 * Binds two switches and two seek bars to PreferencesUtility: each control starts from the stored
 * value and writes straight back on change. One listener serves both seek bars and tells them
 * apart by identity. showValues re-reads the stored values after each write, so the labels show
 * what was saved.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.util.PreferencesUtility;

/**
 * Settings that MusicService reads: the lock screen on screen-off, the memory auto-clean and its
 * threshold, and how long the screen counts as alive.
 */
public class MemorySettingActivity extends BaseActivity {

    private TextView mAutoCleanTextView;
    private TextView mScreenAliveTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_setting);

        // The switches save the new state at once, with no confirm step.
        SwitchCompat lockerSwitch = findViewById(R.id.locker_Switch);
        lockerSwitch.setChecked(PreferencesUtility.isShowLocker());
        lockerSwitch.setOnCheckedChangeListener((button, checked) -> PreferencesUtility.setShowLocker(checked));
        SwitchCompat autoCleanSwitch = findViewById(R.id.auto_clean_Switch);
        autoCleanSwitch.setChecked(PreferencesUtility.isAutoClean());
        autoCleanSwitch.setOnCheckedChangeListener((button, checked) -> PreferencesUtility.setAutoClean(checked));

        mAutoCleanTextView = findViewById(R.id.auto_clean_TextView);
        mScreenAliveTextView = findViewById(R.id.screen_alive_TextView);
        SeekBar autoCleanSeekBar = findViewById(R.id.auto_clean_SeekBar);
        SeekBar screenAliveSeekBar = findViewById(R.id.screen_alive_SeekBar);
        // Initial values are set before the listener is attached, so loading them writes nothing
        // back.
        autoCleanSeekBar.setProgress(PreferencesUtility.getAutoCleanPercent());
        // The stored time is in milliseconds and the bar is in whole minutes, e.g. 300000 ms shows
        // as 5; leftover seconds are dropped.
        screenAliveSeekBar.setProgress((int) (PreferencesUtility.getScreenAliveTime() / 60000));
        showValues();
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any bar other than the auto-clean one is taken as the screen-alive bar.
                if (seekBar == autoCleanSeekBar) {
                    PreferencesUtility.setAutoCleanPercent(progress);
                } else {
                    // minutes on the bar, milliseconds in the setting
                    PreferencesUtility.setScreenAliveTime(progress * 60000L);
                }
                showValues();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        autoCleanSeekBar.setOnSeekBarChangeListener(listener);
        screenAliveSeekBar.setOnSeekBarChangeListener(listener);
    }

    private void showValues() {
        mAutoCleanTextView.setText(getString(R.string.auto_clean_percent, PreferencesUtility.getAutoCleanPercent()));
        // Shows whole minutes, e.g. a bar at 5 saves 300000 ms and the label reads 5 again.
        mScreenAliveTextView.setText(getString(R.string.screen_alive_minutes, PreferencesUtility.getScreenAliveTime() / 60000));
    }
}
