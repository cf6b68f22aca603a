/*
 * Fills a three-column grid from bundled asset data in two steps. onViewCreated builds the adapter
 * and fixes what a tap opens; then onActivityCreated, which runs after it, loads the list for the
 * same "type" argument and hands it to that adapter. "genres" and "artists" share one source, the
 * genre groups, and differ only in the page a tap opens.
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
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.GridAdapter;
import com.ly.freemusic_new.ui.widget.CommonToolbar;
import com.ly.freemusic_new.ui.widget.decoration.NewItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A whole index module as a grid, chosen by the "type" argument: "genres" shows the genre groups
 * of genres.json (a tap opens the group, GENRES_LIST), "artists" the same groups (a tap opens its
 * artists, ARTIST), any other type the lists of index/<type>.json (a tap opens the list, SONG_LIST_FRAGMENT).
 */
public class GridFragment extends BaseFragment {

    /**
     * Shared by both callbacks; it must exist before the load in onActivityCreated delivers its
     * list.
     */
    private GridAdapter mGridAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String type = getArguments().getString("type");
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(getArguments().getString("title"));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new NewItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 3)));
        mGridAdapter = new GridAdapter(getContext());
        // The tap target is chosen once from the type: "genres" gives GENRES_LIST, "artists" gives
        // ARTIST, and every other type, including a missing one, gives SONG_LIST_FRAGMENT.
        int tapType = "genres".equals(type) ? FragmentConstants.GENRES_LIST : "artists".equals(type) ? FragmentConstants.ARTIST : FragmentConstants.SONG_LIST_FRAGMENT;
        // The tapped item is taken from the adapter's current data, so whatever list the load
        // delivered is what gets opened.
        mGridAdapter.setOnItemClickListener((v, position) -> mOnAddFragmentListener.onAddFragment(tapType, mGridAdapter.getData().get(position), v));
        recyclerView.setAdapter(mGridAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String type = getArguments().getString("type");
        // Both branches are mapped to a plain list so one subscriber fits them; for any other type
        // the file name is built from it, e.g. type "top" reads index/top.json.
        Flowable<List<?>> data = "genres".equals(type) || "artists".equals(type)
                ? AssetManager.getInstance().getGenres().map(bean -> bean.genres)
                : AssetManager.getInstance().getAllIndex("index/" + type + ".json").map(bean -> bean.data);
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<?>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests one item, so only the first list emitted reaches the grid.
                        s.request(1);
                    }

                    @Override
                    public void onNext(List<?> list) {
                        mGridAdapter.setData(list);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
