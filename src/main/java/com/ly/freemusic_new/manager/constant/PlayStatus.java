package com.ly.freemusic_new.manager.constant;

/**
 * MediaPlayerService播放状态，非MediaPlayer播放状态
 *
 */

public enum  PlayStatus {
    /**
     * 播放初始化
     */
    NONE,
    /**
     * 开始播放
     */
    START,
    /**
     * 开始准备播放
     */
    PLAY,
    /**
     * 正在播放
     */
    PLAYING,
    /**
     * 暂停播放
     */
    PAUSE,
    /**
     * 停止播放
     */
    STOP,
    /**
     * 关闭播放
     */
    DISMISS;

}
