/*
 * Callback that reports, as one boolean, whether a deletion took place.
 */
package com.ly.freemusic_new.listener;

public interface OnDeleteMusicListener {
    void onDeleted(boolean isDeleted);
}
