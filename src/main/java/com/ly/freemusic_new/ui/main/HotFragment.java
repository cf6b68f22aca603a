/*
 * Shows the hot list from bundled assets. onViewCreated prepares the toolbar reference and an
 * empty song list; then onActivityCreated reads the hot data off the main thread and fills both at
 * once. The title is not known until the data arrives, so it comes from the data's module name
 * rather than from arguments. Song taps go through RemoteMusicAdapter with the shared add-fragment
 * listener.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.HotInfoBean;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.ui.widget.CommonToolbar;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The hot songs of the bundled hot.json under its module name; a tap plays the list from that
 * song.
 */
public class HotFragment extends BaseFragment {

    /**
     * Kept so the asynchronous load can set the title once the data arrives.
     */
    private CommonToolbar mCommonToolbar;
    private RemoteMusicAdapter mRemoteMusicAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommonToolbar = view.findViewById(R.id.commonToolbar);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Eight dp gaps between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8)));
        mRemoteMusicAdapter = new RemoteMusicAdapter(getContext(), R.layout.layout_local_music_item);
        // Gives the adapter the same listener this fragment received, so its taps reach the host
        // that adds fragments.
        mRemoteMusicAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mRemoteMusicAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated, after onViewCreated has set both fields the subscriber writes
        // to.
        AssetManager.getInstance().getHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotInfoBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests just the first emitted value.
                        s.request(1);
                    }

                    @Override
                    public void onNext(HotInfoBean hotInfoBean) {
                        // Title and songs both come from the data part of the same value, so they
                        // stay in step.
                        mCommonToolbar.setTitle(hotInfoBean.data.module_name);
                        mRemoteMusicAdapter.setData(hotInfoBean.data.list);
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
