package com.ly.freemusic_new.bean.soundcloud;

import java.util.List;

/**
 * A page of an album search.
 */
public class SearchAlbumBean {
    public List<AlbumInfoBean> collection;
}
