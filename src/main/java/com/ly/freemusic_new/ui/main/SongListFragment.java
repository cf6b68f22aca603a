/*
 * Shows a track list under a collapsing header, for one of four sources taken from its arguments:
 * an album bean, a playlist bean, a genre bean, or plain title, image, id and type strings.
 * onActivityCreated reads the arguments through initBundle. It then sets up the list, play button
 * and toolbar, draws the header, and starts the one fetch that matches the source. Each fetch
 * fills the adapter on the main thread and hides the spinner on success or error. The playlist and
 * genre fetches also give every track a stream path and a singer name.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseAdsFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.SongListBean;
import com.ly.freemusic_new.bean.soundcloud.AlbumInfoBean;
import com.ly.freemusic_new.bean.soundcloud.PlayListBean;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;
import com.ly.freemusic_new.bean.soundcloud.TopBean;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.MusicUtils;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 歌曲列表
 */

public class SongListFragment extends BaseAdsFragment {

    private static final String TAG = "SongListFragment";

    /**
     * Set by initBundle from the "tracks" argument. In onActivityCreated the first non-null of
     * album, playlist and genre picks the fetch.
     */
    private AlbumInfoBean searchAlbumBean;
    private PlayListBean.PlayListInfoBean playListInfoBean;
    private SoundCloudGenresBean soundCloudGenresBean;

    private View adView;

    private RemoteMusicAdapter mAdapter;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView logo_ImageView;
    private FloatingActionButton fab_play;
    private String path;
    private String title;
    /**
     * Header image URL; when it is null, initHeaderImage falls back to imageRes.
     */
    private String image;
    /**
     * Filled only from the string arguments; getData builds its asset path from it.
     */
    private String id;
    private String type;
    private String fileName;
    /**
     * Drawable resource taken from a genre bean; used for the header only when image is null.
     */
    private int imageRes;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-element enter transition uses the platform move transition, and only on API
        // 21 and later, where the transition API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(android.R.transition.move));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the header and the fetch choice below, since both read the fields it
        // sets.
        initBundle();
        // Not null here, because onCreateView returned the inflated layout.
        View rootView = getView();
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8), false));
        mAdapter = new RemoteMusicAdapter(getContext(), R.layout.layout_local_music_item);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);

        mCollapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
        logo_ImageView = rootView.findViewById(R.id.logo_ImageView);
        fab_play = rootView.findViewById(R.id.fab_play);
        fab_play.setOnClickListener(v -> {
            // The whole adapter list becomes the play queue, starting at an index drawn by
            // MusicUtils.getRandom between 0 and the list size.
            int index = MusicUtils.getRandom(0, mAdapter.getData().size());
            PlayListManager.getInstance().setList(mAdapter.getData(), index).continuePlay();
        });


        //初始化 toolBar
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast relies on the toolbar sitting directly inside a CollapsingToolbarLayout; on
            // API 21 and later it gets a 24dp top margin.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, SizeUtils.dp2Px(MusicApp.mContext, 24), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }

        // Draws the header from the arguments. getPlaylist later replaces the image with the first
        // track's large artwork.
        initHeaderImage();

        // Album and playlist both go through getPlaylist with their own id. A genre uses the
        // top-list query, and plain string arguments read a bundled asset.
        if (searchAlbumBean != null) {
            getPlaylist(String.valueOf(searchAlbumBean.id));
        } else if (playListInfoBean != null) {
            getPlaylist(String.valueOf(playListInfoBean.id));
        } else if (soundCloudGenresBean != null) {
            getSoundcloudGenres();
        } else
            getData();

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When "tracks" holds no Serializable bean, the string extras title, image, id and
            // type are read instead.
            Serializable data = bundle.getSerializable("tracks");
            if (data != null) {
                if (data instanceof AlbumInfoBean) {
                    searchAlbumBean = (AlbumInfoBean) data;
                    // Title fallback order: a non-empty label_name, then the user's full_name,
                    // then "NONE". For example, an empty label_name and a user with a full_name
                    // give that full_name.
                    if (searchAlbumBean.label_name != null && searchAlbumBean.label_name.length() > 0)
                        title = searchAlbumBean.label_name;
                    else if (searchAlbumBean.user != null && searchAlbumBean.user.full_name != null)
                        title = searchAlbumBean.user.full_name;
                    else title = "NONE";

                    // May be null, in which case initHeaderImage falls back to imageRes.
                    image = searchAlbumBean.artwork_url;
                }

                if (data instanceof PlayListBean.PlayListInfoBean) {
                    playListInfoBean = (PlayListBean.PlayListInfoBean) data;

                    // The initial header art is taken from the first track only when the track
                    // list holds one; a track_count above zero does not mean it is filled in.
                    if (playListInfoBean.tracks != null && playListInfoBean.tracks.size() > 0) {
                        image = playListInfoBean.tracks.get(0).artwork_url;
                    }

                    if (playListInfoBean.title != null)
                        title = playListInfoBean.title;
                    else title = "NONE";
                }
                if (data instanceof SoundCloudGenresBean) {
                    soundCloudGenresBean = (SoundCloudGenresBean) data;
                    // The genre title is taken as it is; no "NONE" fallback applies here.
                    title = soundCloudGenresBean.title;
                    imageRes = soundCloudGenresBean.genresImg;

                }
            } else {
                // This path leaves all three beans null, so onActivityCreated calls getData.
                title = bundle.getString("title");
                image = bundle.getString("image");
                id = bundle.getString("id");
                type = bundle.getString("type");
            }
        }
    }

    private void initHeaderImage() {
        if (image != null) {
            // A URL image gets the loading placeholder while it loads; otherwise the drawable
            // resource is shown.
            ImageLoaderManager.imageLoader(logo_ImageView, R.mipmap.icon_loading_default, image);
        } else ImageLoaderManager.imageLoader(logo_ImageView, imageRes);

        mCollapsingToolbarLayout.setTitle(title);
    }

    private void getData() {
        // type is fixed to "rank" here, replacing any type read from the arguments.
        type = "rank";
        // For example, id "7" gives "rank/rank_7.json".
        String url = type + "/" + type + "_" + id + ".json";
        L.d(TAG, " url : " + url);
        AssetManager.getInstance().getSongList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SongListBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Takes one song list, the only item this fetch uses.
                        s.request(1);
                    }

                    @Override
                    public void onNext(SongListBean songListBean) {
                        L.d(TAG, " songListBean : " + songListBean);
                        // If data or its list is missing, the adapter is left as it is, but the
                        // spinner is still hidden.
                        if (songListBean != null && songListBean.data != null && songListBean.data.list != null) {
                            for (int i = 0; i < songListBean.data.list.size(); i++) {
                                MusicInfoBean listBean = songListBean.data.list.get(i);
                                // The singer comes from the user's username when there is one;
                                // otherwise the track keeps its own singer value.
                                if (listBean.user != null && listBean.user.username != null)
                                    listBean.singer = listBean.user.username;

                            }
                            mAdapter.setData(songListBean.data.list);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter id shadows the field id, which this method does not use.
     */
    private void getPlaylist(String id) {
        SoundCloudRequestService.createRequestService().getPlaylists(id)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayListBean.PlayListInfoBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                    }

                    @Override
                    public void onNext(PlayListBean.PlayListInfoBean playListInfoBean) {
                        // A missing or empty track list leaves the adapter untouched.
                        if (playListInfoBean != null && playListInfoBean.tracks != null && playListInfoBean.tracks.size() > 0) {
                            for (int i = 0; i < playListInfoBean.tracks.size(); i++) {
                                MusicInfoBean listBean = playListInfoBean.tracks.get(i);
                                if (listBean.user != null && listBean.user.username != null)
                                    listBean.singer = listBean.user.username;
                                // The stream path is the track uri plus "/stream"; a uri "u" gives
                                // "u/stream".
                                listBean.path = listBean.uri + "/stream";
                                // Only the first track's artwork, enlarged by getLargeImageUrl,
                                // replaces the header image set by initHeaderImage.
                                if (i == 0)
                                    ImageLoaderManager.imageLoader(logo_ImageView, R.mipmap.icon_loading_default, ImageLoaderManager.getLargeImageUrl(listBean.artwork_url));
                            }
                            mAdapter.setData(playListInfoBean.tracks);
                        }

                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getSoundcloudGenres() {
        // Asks the v2 service for the genre's top list, using the genre key held in the bean.
        SoundCloudRequestService.createSoundCloudV2Service().getTopByGenres("top", soundCloudGenresBean.genres, "0", "50")
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                    }

                    @Override
                    public void onNext(TopBean topBean) {
                        if (topBean != null && topBean.collection != null && topBean.collection.size() > 0) {
                            // Each collection entry wraps its track in a track field, so the
                            // tracks are unwrapped into a new list for the adapter.
                            List<MusicInfoBean> list = new ArrayList<>();
                            for (int i = 0; i < topBean.collection.size(); i++) {
                                MusicInfoBean listBean = topBean.collection.get(i).track;
                                if (listBean.user != null && listBean.user.username != null)
                                    listBean.singer = listBean.user.username;
                                // Same stream path rule as getPlaylist: uri plus "/stream".
                                listBean.path = listBean.uri + "/stream";
                                list.add(listBean);
                            }
                            mAdapter.setData(list);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
