package com.ly.freemusic_new.ui.adapter;

import android.content.Context;

import com.ly.freemusic_new.bean.soundcloud.PlayListBean;

/**
 * Rows of a playlist search; a tap opens the playlist's songs.
 */
public class SearchPlayListAdapter extends TrackSetAdapter<PlayListBean.PlayListInfoBean> {

    public SearchPlayListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
