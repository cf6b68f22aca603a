package com.ly.freemusic_new.bean.soundcloud;

import java.util.List;

/**
 * The selections: each holds its playlists, or system playlists that the app leaves out.
 */
public class SelectionPlaylistBean {
    public List<SelectionPlaylistInfoBean> collection;

    public static class SelectionPlaylistInfoBean {
        public String title;
        public PlaylistsBean playlists;
        public PlaylistsBean system_playlists;
    }

    public static class PlaylistsBean {
        public List<PlayListBean.PlayListInfoBean> collection;
    }
}
