/*
 * Lists the local songs of one artist: the "artistId" argument is read as the toolbar title, and
 * that same string is passed to getArtistSongs, so it must hold the artist's name.
 */
package com.ly.freemusic_new.ui.main;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;

import io.reactivex.Flowable;

import java.util.List;

/**
 * An artist's local songs; "artistId" holds the artist's name.
 */
public class ArtistDetailFragment extends CommonSongListFragment {

    @Override
    protected String getTitle() {
        return getArguments().getString("artistId");
    }

    @Override
    protected Flowable<List<MusicInfoBean>> getSongs() {
        return LocalSongsDataSourceImpl.getInstance().getArtistSongs(getTitle());
    }
}
