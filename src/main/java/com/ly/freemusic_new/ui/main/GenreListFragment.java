/*
 * Shows one genre group as a three-column grid. The group arrives whole as the serializable
 * "genres" argument, so nothing is loaded and the adapter is filled right in onViewCreated. A tap
 * hands the tapped genre to the add-fragment listener as a GENRE page.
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
import com.ly.freemusic_new.bean.GenresBean;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.GridAdapter;
import com.ly.freemusic_new.ui.widget.CommonToolbar;
import com.ly.freemusic_new.ui.widget.decoration.NewItemDivider;
import com.ly.freemusic_new.util.SizeUtils;

/**
 * The genres of one genre group (the "genres" argument); a tap opens the genre's top tracks
 * (GENRE).
 */
public class GenreListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument must be a GenresInfoBean; its title heads the toolbar and its genreList
        // feeds the grid.
        GenresBean.GenresInfoBean genres = (GenresBean.GenresInfoBean) getArguments().getSerializable("genres");
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(genres.title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three dp of spacing between cells, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new NewItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 3)));
        GridAdapter gridAdapter = new GridAdapter(getContext());
        // A tapped position is looked up in genreList, the same list the grid is filled from
        // below.
        gridAdapter.setOnItemClickListener((v, position) -> mOnAddFragmentListener.onAddFragment(FragmentConstants.GENRE, genres.genreList.get(position), v));
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setData(genres.genreList);
    }
}
