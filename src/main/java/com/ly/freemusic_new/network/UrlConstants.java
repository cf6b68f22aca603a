package com.ly.freemusic_new.network;

/**
 * Each base URL can be pointed elsewhere (e.g. at a local server) by the Java system property
 * named beside it; without the property the URL below is used.
 */
public class UrlConstants {
    public final static String BASE_URL = System.getProperty("freemusic.base.url", "http://itunes.apple.com/us/rss/topsongs/");
    public final static String ITUNES_BASE_URL = System.getProperty("freemusic.itunes.base.url", "http://itunes.apple.com/us/rss/topsongs/");
    public final static String QINIUURL = System.getProperty("freemusic.qiniu.url", "http://cdn.example/");
    public final static String SOUNDCLOUD_BASE_URL = System.getProperty("freemusic.soundcloud.base.url", "https://api.soundcloud.com/");
    public final static String SOUNDCLOUD_V2_BASE_URL = System.getProperty("freemusic.soundcloud.v2.base.url", "https://api-v2.soundcloud.com/");
    public final static String WALL_PAGER_BASE_URL = System.getProperty("freemusic.wallpager.base.url", "http://wallpaper.example/");
}
