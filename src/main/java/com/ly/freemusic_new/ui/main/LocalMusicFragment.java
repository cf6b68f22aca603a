/*
 * Presents the local library through one RecyclerView whose adapter is swapped per tab: a song
 * adapter that plays on tap, and three group adapters whose taps open artist, album or folder
 * detail pages. Each adapter is built once and kept. Every tab selection reloads that tab's data
 * through load, which queries off the main thread and delivers to the adapter on it.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.LibraryGroupAdapter;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.util.L;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
/**
 * The local library in four tabs: songs (a tap plays), artists, albums and folders (a tap opens
 * their songs).
 */
public class LocalMusicFragment extends BaseFragment {

    /**
     * The single list whose adapter showTab replaces on every switch.
     */
    private RecyclerView mRecyclerView;
    private RemoteMusicAdapter mSongsAdapter;
    private LibraryGroupAdapter mArtistsAdapter;
    private LibraryGroupAdapter mAlbumsAdapter;
    private LibraryGroupAdapter mFoldersAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSongsAdapter = new RemoteMusicAdapter(getContext(), R.layout.layout_local_music_item);
        mSongsAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        // Each group adapter carries the page type its taps should open.
        mArtistsAdapter = new LibraryGroupAdapter(FragmentConstants.ARTIST_DETAIL);
        mAlbumsAdapter = new LibraryGroupAdapter(FragmentConstants.ALBUM_DETAIL);
        mFoldersAdapter = new LibraryGroupAdapter(FragmentConstants.FOLDER_DETAIL);
        mArtistsAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mAlbumsAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mFoldersAdapter.setOnAddFragmentListener(mOnAddFragmentListener);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The selected-tab listener fires only on later selections, so the first tab is loaded by
        // hand; reselecting a tab does nothing.
        showTab(0);
    }

    /** Shows tab 0 songs, 1 artists, 2 albums or 3 folders, loaded afresh. */
    private void showTab(int position) {
        LocalSongsDataSourceImpl dataSource = LocalSongsDataSourceImpl.getInstance();
        // Positions outside 0 to 3 match no case, so the list keeps whatever adapter it had.
        switch (position) {
            case 0:
                // The adapter is swapped before loading, so the kept adapter still shows its
                // previous data until the new list arrives.
                mRecyclerView.setAdapter(mSongsAdapter);
                // defer postpones the getSongs() call until subscription, which subscribeOn moves
                // onto the io thread; the other tabs call their getter right away on the calling
                // thread, and only the subscription runs on io.
                load(Flowable.defer(dataSource::getSongs), mSongsAdapter::setData);
                break;
            case 1:
                mRecyclerView.setAdapter(mArtistsAdapter);
                load(dataSource.getArtists(), mArtistsAdapter::setData);
                break;
            case 2:
                mRecyclerView.setAdapter(mAlbumsAdapter);
                load(dataSource.getAlbums(), mAlbumsAdapter::setData);
                break;
            case 3:
                mRecyclerView.setAdapter(mFoldersAdapter);
                load(dataSource.getFolders(), mFoldersAdapter::setData);
                break;
        }
    }

    /**
     * Queries on io and delivers on the main thread; on failure it only logs, leaving the
     * adapter's current data in place.
     */
    private <T> void load(Flowable<List<T>> flowable, Consumer<List<T>> onLoaded) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, t -> L.d("LocalMusicFragment", " onError : " + t.getMessage()));
    }
}
