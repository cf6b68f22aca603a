/*
 * Builds a toolbar-and-list screen whose title and song source come from two overridable hooks,
 * getTitle and getSongs, which by default read the fragment arguments. onCreateView only inflates;
 * onActivityCreated then sets the title, attaches a RemoteMusicAdapter wired to the shared
 * add-fragment listener, and subscribes to the songs off the main thread. Subclasses replace only
 * the hooks, so the loading path is the same for every kind of list.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.util.L;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A titled list of songs; a tap plays the list from that song. common_tag says which: 0 the
 * favourites, 1 the folder at folder_path, 2 the recent plays, 3 the playlist playlist_id.
 * ArtistDetailFragment and AlbumDetailFragment give it their own title and songs.
 */
public class CommonSongListFragment extends BaseFragment {

    /**
     * Created in onActivityCreated before the subscription starts, so onNext finds it set.
     */
    private RemoteMusicAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RemoteMusicAdapter(getContext(), R.layout.layout_local_music_item);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);
        // The query runs on the io scheduler and results come back on the main thread, since the
        // adapter touches views.
        getSongs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MusicInfoBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for one item only, so just the first list the source emits reaches
                        // the adapter; later emissions are not delivered.
                        s.request(1);
                    }

                    @Override
                    public void onNext(List<MusicInfoBean> songs) {
                        mAdapter.setData(songs);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged, and the list is left as it was.
                        L.d("CommonSongListFragment", " onError : " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    protected String getTitle() {
        return getArguments().getString("title");
    }

    /**
     * Picks the source by common_tag; any tag that matches none of the three named cases falls to
     * the default branch and loads the playlist named by playlist_id.
     */
    protected Flowable<List<MusicInfoBean>> getSongs() {
        MusicDataSourceImpl dataSource = MusicDataSourceImpl.getInstance(MusicApp.mContext);
        switch (getArguments().getInt("common_tag")) {
            case FragmentConstants.CommonFragmentConstants.FAVORITE_FRAGMENT:
                return dataSource.getFavorites();
            case FragmentConstants.CommonFragmentConstants.FOLDER_DETAIL_FRAGMENT:
                return LocalSongsDataSourceImpl.getInstance().getFolderSongs(getArguments().getString("folder_path"));
            case FragmentConstants.CommonFragmentConstants.RECENT_PLAY_FRAGMENT:
                return dataSource.getRecentPlays();
            default:
                return dataSource.getPlayListSongs(getArguments().getInt("playlist_id"));
        }
    }
}
