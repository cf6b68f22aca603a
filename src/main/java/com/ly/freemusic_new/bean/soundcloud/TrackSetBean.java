package com.ly.freemusic_new.bean.soundcloud;

import java.io.Serializable;

/**
 * What a playlist and an album share: a set of tracks with its title, art and size.
 */
public class TrackSetBean implements Serializable {
    public long id;
    public String title;
    public String artwork_url;
    public int track_count;
    public UserBean user;
}
