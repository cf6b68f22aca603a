package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;

/**
 * The top tracks of one genre (arguments "title" and "genres", e.g. "rock"): SongListFragment's
 * list of a SoundCloud genre, for that genre's id.
 */
public class GenreFragment extends SongListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        SoundCloudGenresBean genresBean = new SoundCloudGenresBean();
        genresBean.genres = "soundcloud%3Agenres%3A" + arguments.getString("genres");
        genresBean.title = arguments.getString("title");
        genresBean.genresImg = R.mipmap.icon_loading_default;
        arguments.putSerializable("tracks", genresBean);
        super.onCreate(savedInstanceState);
    }
}
