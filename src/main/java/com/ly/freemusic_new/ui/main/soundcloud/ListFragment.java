/*
 * Shows one chart of tracks, chosen by the LIST_TYPE int in the arguments: LIST_TYPE_TOP_50
 * requests the "top" kind and LIST_TYPE_NEW_HOT the "trending" kind. onViewCreated builds the list
 * and the pull-to-refresh listener, then onActivityCreated reads the type and runs the first
 * fetch. Each pull repeats the same fetch. A fetch turns the chart entries into MusicInfoBean
 * tracks, replaces the adapter's data, and then hides the progress bar and ends the refresh, after
 * success or failure alike.
 */
package com.ly.freemusic_new.ui.main.soundcloud;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.soundcloud.TopBean;
import com.ly.freemusic_new.bean.soundcloud.TopMusicInfoBean;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ListFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private RemoteMusicAdapter mRemoteMusicAdapter;
    private ProgressBar progressBar;

    /**
     * Argument key for the chart kind. Any value other than the two constants below makes no
     * request, and the progress bar shown in onViewCreated stays up.
     */
    public static final String LIST_TYPE = "list_type";
    public static final int LIST_TYPE_TOP_50 = 1;
    public static final int LIST_TYPE_NEW_HOT = 2;

    /**
     * Set in onActivityCreated and read again by onRefresh on each pull.
     */
    private int type;

    /**
     * Returns a new fragment on each call. The caller must set arguments containing LIST_TYPE
     * before it is attached, because onActivityCreated reads them without a null check.
     */
    public static ListFragment getInstance() {
        return new ListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        // Visible until the first fetch ends, whether it succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        mRecyclerView = view.findViewById(R.id.list_rv);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8)));
        mRemoteMusicAdapter = new RemoteMusicAdapter(getContext(), R.layout.layout_local_music_item);
        // The adapter reports to the same listener this fragment was given by its host.
        mRemoteMusicAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mRecyclerView.setAdapter(mRemoteMusicAdapter);
        // Only pull-to-refresh is on; each chart comes in one request with "0" and "100", so there
        // is no paging.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                switch (type) {
                    case LIST_TYPE_TOP_50:
                        getTop50();
                        break;
                    case LIST_TYPE_NEW_HOT:
                        getNewHot();
                        break;
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // onViewCreated has already run at this point, so the views the callbacks use exist before
        // the first fetch.
        type = arguments.getInt(LIST_TYPE);

        switch (type) {
            case LIST_TYPE_TOP_50:
                getTop50();
                break;
            case LIST_TYPE_NEW_HOT:
                getNewHot();
                break;
        }
    }

    /**
     * Fetches the "top" chart with "0" and "100". getNewHot repeats this conversion, so a change
     * to one should be made in both.
     */
    private void getTop50() {
        SoundCloudRequestService
                .createSoundCloudV2Service()
                .getTop("top", "0", "100")
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // One item is requested because the response is a single chart.
                        s.request(1);
                    }

                    @Override
                    public void onNext(TopBean topBean) {
                        // A missing or empty collection leaves the earlier list shown, but the
                        // indicators below still stop.
                        if (topBean != null && topBean.collection != null && topBean.collection.size() > 0) {
                            List<MusicInfoBean> musicInfoBeans = new ArrayList<>();
                            for (TopMusicInfoBean topMusicInfoBean : topBean.collection) {
                                // Entries without a track are skipped. singer is overwritten only
                                // when a username exists; otherwise the track keeps its own value.
                                if (topMusicInfoBean.track == null)
                                    continue;
                                if (topMusicInfoBean.track.user != null && topMusicInfoBean.track.user.username != null)
                                    topMusicInfoBean.track.singer = topMusicInfoBean.track.user.username;
                                // The play path is the track uri with "/stream" appended, so a uri
                                // X becomes X/stream.
                                topMusicInfoBean.track.path = topMusicInfoBean.track.uri + "/stream";
                                musicInfoBeans.add(topMusicInfoBean.track);
                            }
                            // Replaces the whole list, so a refresh never duplicates rows.
                            mRemoteMusicAdapter.setData(musicInfoBeans);
                        }
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No retry: the earlier list stays, and only the indicators are stopped.
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getTop50, but for the "trending" chart.
     */
    private void getNewHot() {
        SoundCloudRequestService
                .createSoundCloudV2Service()
                .getTop("trending", "0", "100")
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
                            List<MusicInfoBean> musicInfoBeans = new ArrayList<>();
                            for (TopMusicInfoBean topMusicInfoBean : topBean.collection) {
                                if (topMusicInfoBean.track == null)
                                    continue;
                                if (topMusicInfoBean.track.user != null && topMusicInfoBean.track.user.username != null)
                                    topMusicInfoBean.track.singer = topMusicInfoBean.track.user.username;
                                topMusicInfoBean.track.path = topMusicInfoBean.track.uri  + "/stream";
                                musicInfoBeans.add(topMusicInfoBean.track);
                            }
                            mRemoteMusicAdapter.setData(musicInfoBeans);
                        }
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
