/*
 * Five plain constants with no fields or behavior, usable as tags.
 */
package com.ly.freemusic_new.manager.constant;

public enum CountEvent {
    FAVORITE_COUNT,
    SONG_COUNT,
    RECENTPLAY_COUNT,
    PLAYLIST_COUNT,
    COMMON_SONGS
}
