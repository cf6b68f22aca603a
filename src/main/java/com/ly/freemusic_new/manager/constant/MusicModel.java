package com.ly.freemusic_new.manager.constant;

/**
 * 播放模式
 *
 */

public enum MusicModel {
    /**
     * 全部循环
     */
    REPEAT_ALL,
    /**
     * 单曲循环
     */
    REPEAT_CURRENT,
    /**
     * 全部随机
     */
    SHUFFLE_ALL
}
