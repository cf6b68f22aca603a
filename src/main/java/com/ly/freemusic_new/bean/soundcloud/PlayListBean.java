package com.ly.freemusic_new.bean.soundcloud;

import com.ly.freemusic_new.bean.MusicInfoBean;

import java.util.List;

/**
 * A page of playlists, from a playlist search or a chart.
 */
public class PlayListBean {
    public List<PlayListInfoBean> collection;

    /**
     * One playlist; tracks is filled when the playlist is fetched by id.
     */
    public static class PlayListInfoBean extends TrackSetBean {
        public List<MusicInfoBean> tracks;
    }
}
