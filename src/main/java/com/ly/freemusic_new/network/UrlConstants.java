package com.ly.freemusic_new.network;

public class UrlConstants {
    public final static String BASE_URL = "http://itunes.apple.com/us/rss/topsongs/";
    public final static String ITUNES_BASE_URL = "http://itunes.apple.com/us/rss/topsongs/";
    public final static String QINIUURL = "http://cdn.example/";
    public final static String SOUNDCLOUD_BASE_URL = "https://api.soundcloud.com/";
    public final static String SOUNDCLOUD_V2_BASE_URL = "https://api-v2.soundcloud.com/";
    public final static String WALL_PAGER_BASE_URL = "http://wallpaper.example/";
}
