package com.ly.freemusic_new.ui.adapter;

import android.content.Context;

import com.ly.freemusic_new.bean.soundcloud.AlbumInfoBean;

/**
 * Rows of an album search; a tap opens the album's songs.
 */
public class SearchAlbumAdapter extends TrackSetAdapter<AlbumInfoBean> {

    public SearchAlbumAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
