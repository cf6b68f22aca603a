package com.ly.freemusic_new.ui.adapter;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.ly.freemusic_new.R;

/**
 * The songs of a search, as song rows; a tap plays the results from that song. The search page
 * hands it the native ads manager it loads.
 */
public class SearchSongsAdapter extends RemoteMusicAdapter {

    public SearchSongsAdapter(Context context, NativeAdsManager nativeAdsManager) {
        super(context, R.layout.layout_local_music_item);
    }
}
