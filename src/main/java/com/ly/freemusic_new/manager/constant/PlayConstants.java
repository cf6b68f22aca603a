/*
 * Defines the action strings that ServiceManager puts on its intents to MusicService, a broadcast
 * action with its extra key, and the int codes carried in that extra.
 */
package com.ly.freemusic_new.manager.constant;

/**
 * 播放相关的一些常量
 *
 */

public class PlayConstants {

    /**
     * ServiceManager sets exactly one of these as the action of each intent it passes to
     * startService.
     */
    public static class PlayActionConstants {
        public static final String ACTION_PLAY = "com.ly.freemusic.MusicService.ACTION_PLAY";

        public static final String ACTION_NEXT = "com.ly.freemusic.MusicService.ACTION_NEXT";

        public static final String ACTION_PREVIOUS = "com.ly.freemusic.MusicService.ACTION_PREVIOUS";

        public static final String ACTION_CONTINUE = "com.ly.freemusic.MusicService.ACTION_CONTINUE";

        public static final String ACTION_PAUSE = "com.ly.freemusic.MusicService.ACTION_PAUSE";

        public static final String ACTION_CLEAR = "com.ly.freemusic.MusicService.ACTION_CLEAR";

        public static final String ACTION_DISMISS = "com.ly.freemusic.MusicService.ACTION_DISMISS";
    }

    /**
     * Declared outside PlayActionConstants and not used by ServiceManager, although it shares the
     * same prefix.
     */
    public static final String ACTION_SCREEN_CLOSE = "com.ly.freemusic.MusicService.ACTION_SCREEN_CLOSE";
    /**
     * 状态栏通知点击事件
     */
    public static final String NOTIFICATION_BROADCAST = "notification_broadcast";

    /**
     * Key of the extra whose int value is one of the NOTIFICATION_BROADCAST codes below, 0, 1, 2,
     * 4 or 6; since 3 and 5 are skipped, match the codes by name and do not use them as array
     * indexes.
     */
    public static final String NOTIFICATION_BROADCAST_EXTRA = "notification_broadcast_extra";

    /**
     * 广播事件 播放和暂停
     */
    public static final int NOTIFICATION_BROADCAST_PLAY_OR_PAUSE = 0;
    /**
     * 广播事件 下一首
     */
    public static final int NOTIFICATION_BROADCAST_NEXT = 1;
    /**
     * 广播事件 上一首
     */
    public static final int NOTIFICATION_BROADCAST_PREVIOUS = 2;
    /**
     * 广播事件 关闭播放
     */
    public static final int NOTIFICATION_BROADCAST_DISMISS = 4;
    /**
     * 广播事件 打开播放界面
     */
    public static final int NOTIFICATION_BROADCAST_START = 6;

    /**
     * 通知的flag常量
     */
    public static final int NOTIFICATION_FLAG = 11;


}
