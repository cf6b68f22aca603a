/*
 * Presenter for the playlist search contract: the constructor stores the view and creates a
 * CompositeDisposable before handing itself to the view.
 */
package com.ly.freemusic_new.ui.main.seacrch.playlist;

import io.reactivex.disposables.CompositeDisposable;

public class SearchPlaylistPresenter implements SearchPlaylistContract.Presenter {

    private SearchPlaylistContract.View mView;
    private CompositeDisposable mDisposable;

    public SearchPlaylistPresenter(SearchPlaylistContract.View mView) {

        this.mView = mView;
        this.mDisposable = new CompositeDisposable();
        // Runs last, so the view receives a presenter whose fields are already set.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void searchPlaylist(String keyword) {

    }
}
