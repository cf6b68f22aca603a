/*
 * A fragment that only inflates the common song-list layout; onActivityCreated just calls the base
 * class, so nothing here fills that layout.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;

/**
 * 全部
 */

public class SongsFragment extends BaseFragment {
    /**
     * Returns a new instance on each call, with no arguments attached.
     */
    public static SongsFragment getInstance(){
        return new SongsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list_common,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
