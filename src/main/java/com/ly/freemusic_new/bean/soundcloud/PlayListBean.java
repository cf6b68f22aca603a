package com.ly.freemusic_new.bean.soundcloud;

import com.ly.freemusic_new.bean.MusicInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of playlists, from a playlist search or a chart.
 */
public class PlayListBean {
    public List<PlayListInfoBean> collection;
    public int total_results;

    /**
     * One playlist; tracks is filled when the playlist is fetched by id.
     */
    public static class PlayListInfoBean implements Serializable {
        public long id;
        public String title;
        public String artwork_url;
        public int track_count;
        public UserBean user;
        public List<MusicInfoBean> tracks;
    }
}
