/*
 * Hosts four tabbed pages of music listings (new and hot, ranking, genres, playlist) that are
 * swiped through a ViewPager bound to a TabLayout. Views are looked up in onViewCreated, which
 * runs before onActivityCreated, so the three init steps there can use them. Their order matters:
 * the pages are built first, the pager adapter then gets the list, and tab titles can only be set
 * after setupWithViewPager has made the tabs. Every page gets the same add-fragment listener, so
 * each page's request to open another fragment reaches one handler.
 */
package com.ly.freemusic_new.ui.main.stream;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.ui.adapter.MyFragmentPageAdapter;
import com.ly.freemusic_new.ui.main.RankingFragment;
import com.ly.freemusic_new.ui.main.SelectionPlaylistFragment;
import com.ly.freemusic_new.ui.main.SoundCloudGenresFragment;
import com.ly.freemusic_new.ui.main.soundcloud.NewAndTopFragment;

import java.util.ArrayList;
import java.util.List;

public class Stream2Fragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles are read from resources when the fragment object is built. Their order must match the
     * order in which pages are added to fragmentList, since tab i is labelled tabs[i].
     */
    private String[] tabs = new String[]{ MusicApp.mContext.getResources().getString(R.string.new_and_hot),
                                          MusicApp.mContext.getResources().getString(R.string.rank),
                                          MusicApp.mContext.getResources().getString(R.string.genres),
                                          MusicApp.mContext.getResources().getString(R.string.playlist1)};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return        inflater.inflate(R.layout.fragment_new_stream, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById (R.id.streamTl);
        mViewPager = (ViewPager) view.findViewById(R.id.streamVp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
        initViewPager();
        initTabLayout();
    }

    private void initFragment() {
        // Runs again each time the view is made again (the fragment itself stays), so the list
        // starts empty rather than growing by four pages.
        fragmentList.clear();
        NewAndTopFragment newAndTopFragment = new  NewAndTopFragment();
        // The listener comes from the base class; handing it to each page sends that page's
        // add-fragment calls to the same handler.
        newAndTopFragment.setOnAddFragmentListener(mOnAddFragmentListener);

        RankingFragment rankingFragment = new  RankingFragment();
        rankingFragment.setOnAddFragmentListener(mOnAddFragmentListener);

        SoundCloudGenresFragment genresFragment = new  SoundCloudGenresFragment();
        genresFragment.setOnAddFragmentListener(mOnAddFragmentListener);

        SelectionPlaylistFragment selectionPlaylistFragment = new  SelectionPlaylistFragment();
        selectionPlaylistFragment.setOnAddFragmentListener(mOnAddFragmentListener);

        fragmentList.add(newAndTopFragment);
        fragmentList.add(rankingFragment);
        fragmentList.add(genresFragment);
        fragmentList.add(selectionPlaylistFragment);
    }

    private void initViewPager() {
        // The child fragment manager is used because these pages are nested inside this fragment.
        MyFragmentPageAdapter viewPagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        // With four pages, a limit of 3 keeps up to three pages on each side of the current one
        // alive, so all four stay loaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTabLayout(){
        mTabLayout.setTabMode(TabLayout.MODE_FIXED );
        for (int i = 0; i < tabs.length; i++) {
            // setupWithViewPager made one tab per adapter page, four here, so getTabAt(i) exists
            // for each of the four titles and its text is replaced.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(tabs[i]);
        }
    }
}
