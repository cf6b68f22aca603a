/*
 * Shows the local songs of one album, with the "albumName" argument serving both as the toolbar
 * title and as the key handed to the local data source.
 */
package com.ly.freemusic_new.ui.main;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;

import io.reactivex.Flowable;

import java.util.List;

/**
 * An album's local songs, found by albumName.
 */
public class AlbumDetailFragment extends CommonSongListFragment {

    @Override
    protected String getTitle() {
        return getArguments().getString("albumName");
    }

    @Override
    protected Flowable<List<MusicInfoBean>> getSongs() {
        return LocalSongsDataSourceImpl.getInstance().getAlbumSongs(getTitle());
    }
}
