package com.ly.freemusic_new.bean.soundcloud;

/**
 * An album of an album search; SongListFragment loads its tracks as a playlist by id.
 */
public class AlbumInfoBean extends TrackSetBean {
    public String label_name;
}
