/*
 * Shared track fields for music beans, such as title, URLs, artist, album, duration, paths and
 * counts. It implements BaseColumns and Serializable, so subclasses such as MusicInfoBean inherit
 * both.
 */
package com.ly.freemusic_new.base;

import android.provider.BaseColumns;

import com.ly.freemusic_new.bean.UserBean;

import java.io.Serializable;

public class BaseMusicInfoBean implements BaseColumns, Serializable {

    public String title;
    /**
     * 购买地址
     */
    public String purchase_url;
    public String purchase_title;
    public String stream_url;
    public String artwork_url;
    public String singer;
    public String album;
    public long duration;
    public String path;
    /**
     * 播放地址
     */
    public String filePath;
    public int playback_count;
    public long likes_count;

    public UserBean user;
}
