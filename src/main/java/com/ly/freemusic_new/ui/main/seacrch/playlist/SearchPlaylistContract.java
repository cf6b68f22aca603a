/*
 * Pairs a view interface with a presenter interface whose one operation searches playlists by
 * keyword.
 */
package com.ly.freemusic_new.ui.main.seacrch.playlist;

import com.ly.freemusic_new.base.BasePresenter;
import com.ly.freemusic_new.base.BaseView;

public class SearchPlaylistContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void searchPlaylist(String keyword);
    }
}
