/*
 * Four loading states, START through ERROR, with no fields or methods.
 */
package com.ly.freemusic_new.manager.constant;

/**
 * MediaPlayer状态
 *
 */

public enum LoadingStatus {
    START,
    PREPARED,
    COMPLETED,
    ERROR
}
