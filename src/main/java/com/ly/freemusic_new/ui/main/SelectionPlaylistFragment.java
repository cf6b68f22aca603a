/*
 * Shows a pull-to-refresh list of selected playlists. onViewCreated binds the list and shows the
 * spinner, and onActivityCreated sets up the adapter and list before the first fetch. Each later
 * pull-to-refresh runs the same fetch again. A fetch runs on an io thread and delivers on the main
 * thread. It drops entries that carry system_playlists and hands the rest to the adapter; success
 * and error both hide the spinner and end the refresh. The subscription of the latest fetch is
 * kept so onDestroyView can cancel it.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseAdsFragment;
import com.ly.freemusic_new.bean.soundcloud.SelectionPlaylistBean;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.SelectionPlaylistAdapter;
import com.ly.freemusic_new.ui.widget.decoration.PlaylistItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ListIterator;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 *  精选歌单列表
 */

public class SelectionPlaylistFragment extends BaseAdsFragment {

    private XRecyclerView mRecyclerView;
    private SelectionPlaylistAdapter mSelectionPlaylistAdapter;
    private ProgressBar progressBar;
    /**
     * Subscription of the most recent fetch; each getData call overwrites it, so onDestroyView
     * cancels only the newest one.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.list_rv);
        progressBar = view.findViewById(R.id.progressBar);
        // Shown before the first fetch starts; only the onNext and onError callbacks in getData
        // hide it again.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: the fetch callbacks call setData on the adapter that initView
        // creates.
        initView();
        getData();
    }

    private void initView() {
        mSelectionPlaylistAdapter = new SelectionPlaylistAdapter(getContext());
        mSelectionPlaylistAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both divider sizes are given in dp and converted to pixels, 10dp and 20dp.
        mRecyclerView.addItemDecoration(new PlaylistItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 10), SizeUtils.dp2Px(MusicApp.mContext, 20)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSelectionPlaylistAdapter);
        // Only pull-to-refresh is used, so the onLoadMore callback below is never needed and stays
        // empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void getData() {
        SoundCloudRequestService.createSoundCloudV2Service().getPlayList()
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectionPlaylistBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // One response is asked for; with onBackpressureDrop above, anything
                        // emitted beyond that request is dropped rather than buffered.
                        s.request(1);
                    }

                    @Override
                    public void onNext(SelectionPlaylistBean selectionPlaylistBean) {
                        // The size check runs before filtering and needs more than two entries: a
                        // response of 3 passes, one of 2 leaves the adapter holding its previous
                        // data, though the spinner still hides.
                        if (selectionPlaylistBean != null && selectionPlaylistBean.collection != null && selectionPlaylistBean.collection.size() > 2) {
                            //移除不需要的数据
                            ListIterator<SelectionPlaylistBean.SelectionPlaylistInfoBean> iterator = selectionPlaylistBean.collection.listIterator();
                            while (iterator.hasNext()) {
                                SelectionPlaylistBean.SelectionPlaylistInfoBean infoBean = iterator.next();
                                if (infoBean.system_playlists != null) {
                                    // Removing through the iterator keeps the loop valid while the
                                    // list shrinks. For example, 5 entries of which 2 carry
                                    // system_playlists leave 3 for the adapter.
                                    iterator.remove();
                                }
                            }

                            mSelectionPlaylistAdapter.setData(selectionPlaylistBean.collection);
                        }

                        progressBar.setVisibility(View.GONE);
                        // Ends the pull indicator; called after the first load too, where it has
                        // no refresh to end.
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the list keeps whatever it showed before.
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running would write into the views of this destroyed view; a new view
        // loads again in onActivityCreated.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }
}
