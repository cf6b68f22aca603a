package com.ly.freemusic_new.bean.soundcloud;

import java.io.Serializable;

/**
 * An album of an album search; SongListFragment loads its tracks as a playlist by id.
 */
public class AlbumInfoBean implements Serializable {
    public long id;
    public String title;
    public String artwork_url;
    public String label_name;
    public int track_count;
    public UserBean user;
}
