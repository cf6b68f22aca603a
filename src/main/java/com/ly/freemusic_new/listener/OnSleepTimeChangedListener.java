/*
 * No-argument notification that the sleep time changed; the new value is not passed along.
 */
package com.ly.freemusic_new.listener;

public interface OnSleepTimeChangedListener {
    void onSleepTimeChanged();
}
