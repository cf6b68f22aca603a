/*
 * Hosts the home screen. onViewCreated wires the drawer and search buttons; then onActivityCreated
 * builds the three pages, passes each the listener this fragment was given, and binds them to the
 * pager and tabs. The pages live in the child fragment manager because they are nested inside this
 * fragment.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.listener.OnShowNavigationViewListener;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.MyFragmentPageAdapter;
import com.ly.freemusic_new.ui.main.stream.Stream2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: a bar with the drawer button and the search entry (SEARCH_FRAGMENT), and the top-level
 * pages Stream2Fragment (online), StreamFragment (index) and MyFragment (my music) under tabs.
 */
public class MainFragment extends BaseFragment {

    /**
     * Must be set by the host before the menu button is tapped, since the click calls it without a
     * check.
     */
    private OnShowNavigationViewListener mOnShowNavigationViewListener;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles by position; the order must match the pages array in onActivityCreated.
     */
    private int[] tabs = {R.string.tab_online, R.string.tab_index, R.string.tab_my};

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    public void setOnShowNavigationViewListener(OnShowNavigationViewListener listener) {
        mOnShowNavigationViewListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.mainTl);
        mViewPager = view.findViewById(R.id.mainVp);
        view.findViewById(R.id.menu_ImageView).setOnClickListener(v -> mOnShowNavigationViewListener.onShow());
        // Search opens as a new fragment with no payload.
        view.findViewById(R.id.search_TextView).setOnClickListener(v -> mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, null, v));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        BaseFragment[] pages = {new Stream2Fragment(), new StreamFragment(), new MyFragment()};
        for (BaseFragment page : pages) {
            // Each page gets the home screen's listener so its taps can add fragments in the host.
            page.setOnAddFragmentListener(mOnAddFragmentListener);
            fragments.add(page);
        }
        mViewPager.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager creates one tab per page, three here, so getTabAt(i) finds a tab for
        // each title below.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.getTabAt(i).setText(tabs[i]);
        }
    }
}
