/*
 * Shows the bundled charts as a two-column grid of tiles. onViewCreated builds the grid, its
 * spacing and the click handler, and onActivityCreated loads the chart items from
 * MusicManager.getAssetsMusic on the io scheduler. On the main thread each chart is turned into a
 * MusicInfoBean by getRankList and the list goes to the adapter. A tile tap hands the bean at that
 * position to SONG_LIST_FRAGMENT through mOnAddFragmentListener. The adapter is created in
 * onViewCreated, which runs before onActivityCreated, so it exists when the data arrives.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.ChartsInfoBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.MusicManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.GridAdapter;
import com.ly.freemusic_new.ui.widget.decoration.NewItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The Rank tab: the bundled charts (charts.json) as tiles; a tap opens the chart's list, read by
 * SongListFragment from rank/rank_<number>.json.
 */
public class RankingFragment extends BaseFragment {

    private GridAdapter mGridAdapter;

    /** The list a chart opens (SONG_LIST_FRAGMENT): its number as id and type "rank". */
    public static MusicInfoBean getRankList(ChartsInfoBean.ResultBean.ChartsItemsBean chart) {
        // The chart's type number becomes the bean's id and the type is set to "rank"; title and
        // image carry over unchanged.
        MusicInfoBean bean = new MusicInfoBean();
        bean.title = chart.title;
        bean.artwork_url = chart.image_url;
        bean.type = "rank";
        bean.id = chart.type;
        return bean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, so the square tiles sit side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 3 dp, converted to pixels for the screen's density, separates the tiles.
        recyclerView.addItemDecoration(new NewItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 3)));
        mGridAdapter = new GridAdapter(getContext());
        // The bean is looked up at tap time from the adapter's data, so the position indexes the
        // list set in onNext.
        mGridAdapter.setOnItemClickListener((v, position) -> mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, mGridAdapter.getData().get(position), v));
        recyclerView.setAdapter(mGridAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MusicManager.getInstance().getAssetsMusic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChartsInfoBean.ResultBean.ChartsItemsBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // One request means only the first emitted chart list is used.
                        s.request(1);
                    }

                    @Override
                    public void onNext(List<ChartsInfoBean.ResultBean.ChartsItemsBean> charts) {
                        // Charts are mapped in their given order, so tile positions match the
                        // order in the source list.
                        List<MusicInfoBean> lists = new ArrayList<>();
                        for (ChartsInfoBean.ResultBean.ChartsItemsBean chart : charts) {
                            lists.add(getRankList(chart));
                        }
                        mGridAdapter.setData(lists);
                    }

                    // Errors are ignored and the grid stays empty.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
