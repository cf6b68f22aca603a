/*
 * Shows a fixed grid of genres and opens a song list for the tapped one. The list is found in
 * onViewCreated and set up in onActivityCreated. There the adapter is filled from DataConstants'
 * built-in genre list, with no network request. A tap hands the tapped genre bean and view to
 * mOnAddFragmentListener with SONG_LIST_FRAGMENT.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;
import com.ly.freemusic_new.listener.OnItemClickListener;
import com.ly.freemusic_new.manager.constant.DataConstants;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.GridAdapter;
import com.ly.freemusic_new.ui.widget.decoration.NewItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

/**
 * 获取SoundCloud music.
 * explore theme list.
 */

public class SoundCloudGenresFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GridAdapter mGridAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_cloud_genres,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView=view.findViewById(R.id.genres_rv);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three columns, laid out vertically in staggered rows.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        // The item spacing is 3dp, converted to pixels.
        mRecyclerView.addItemDecoration(new NewItemDivider(SizeUtils.dp2Px(MusicApp.mContext,3)));
        mGridAdapter=new GridAdapter(getContext());
        mGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast assumes that the adapter's items are SoundCloudGenresBean objects;
                // position indexes the adapter's data.
                SoundCloudGenresBean soundCloudGenresBean=(SoundCloudGenresBean) mGridAdapter.getData().get(position);
                // The tapped view is passed along with the bean and the fragment constant.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT,soundCloudGenresBean,view);
            }
        });
        mRecyclerView.setAdapter(mGridAdapter);

        // The data is set after the adapter is attached, so the grid fills at once.
        mGridAdapter.setData(DataConstants.getSoundCloudVideoGenres());
    }
}
