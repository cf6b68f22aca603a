/*
 * Holds a single key string, open_page, that components can share.
 */
package com.ly.freemusic_new.manager.constant;

public class UmengConstants {
    // 从哪个页面打开的播放界面的 常量
    public static final String OPEN_PAGE = "open_page";
}
