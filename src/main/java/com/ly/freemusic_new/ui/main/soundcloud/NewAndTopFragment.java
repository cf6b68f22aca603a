/*
 * Hosts two ListFragment pages, the top chart and the trending chart, in a ViewPager. Two radio
 * buttons act as tabs, and a round indicator follows the swipe. initFragment builds both pages
 * with their LIST_TYPE arguments before the pager adapter is made. Tab and page stay in step in
 * both directions: checking a button moves the pager, and selecting a page checks the matching
 * button.
 */
package com.ly.freemusic_new.ui.main.soundcloud;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.ui.adapter.MyFragmentPageAdapter;
import com.ly.freemusic_new.ui.widget.RoundIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class NewAndTopFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

    /**
     * Pages in pager order, index 0 for the top chart and 1 for trending; both switch statements
     * rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPager view_pager;
    private RadioGroup mRadioGroup;
    private RoundIndicatorView mRoundIndicatorView;
    private RadioButton stream_radioButton;
    private RadioButton my_library_radioButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_and_top, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRadioGroup = view.findViewById(R.id.tab_radioGroup);
        mRoundIndicatorView = view.findViewById(R.id.round_indication);
        stream_radioButton = view.findViewById(R.id.stream_radioButton);
        my_library_radioButton = view.findViewById(R.id.my_library_radioButton);
        view_pager = view.findViewById(R.id.view_pager);
        mRadioGroup.setOnCheckedChangeListener(this);
        initFragment();
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        MyFragmentPageAdapter adapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus offset gives a fractional place; halfway from page 0 to page 1 is
                // 0.5.
                mRoundIndicatorView.setOffset(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here also fires onCheckedChanged, which asks for the page
                // already shown.
                switch (position) {
                    case 0:
                        stream_radioButton.setChecked(true);
                        my_library_radioButton.setChecked(false);
                        break;
                    case 1:
                        stream_radioButton.setChecked(false);
                        my_library_radioButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds both pages, each with its chart type and with this fragment's mOnAddFragmentListener,
     * which each page passes on to its list adapter.
     */
    private void initFragment() {
        // onViewCreated runs again when the view is made again, so the list starts empty.
        fragments.clear();
        ListFragment top50Fragment = ListFragment.getInstance();
        Bundle top50Bundle = new Bundle();
        top50Bundle.putInt(ListFragment.LIST_TYPE, ListFragment.LIST_TYPE_TOP_50);
        top50Fragment.setArguments(top50Bundle);
        top50Fragment.setOnAddFragmentListener(mOnAddFragmentListener);

        ListFragment newHotFragment = ListFragment.getInstance();
        Bundle newHotBundle = new Bundle();
        newHotBundle.putInt(ListFragment.LIST_TYPE, ListFragment.LIST_TYPE_NEW_HOT);
        newHotFragment.setArguments(newHotBundle);
        newHotFragment.setOnAddFragmentListener(mOnAddFragmentListener);

        fragments.add(top50Fragment);
        fragments.add(newHotFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab button to its page index; other ids are ignored.
        switch (checkedId) {
            case R.id.stream_radioButton:
                view_pager.setCurrentItem(0);
                break;
            case R.id.my_library_radioButton:
                view_pager.setCurrentItem(1);
                break;
        }
    }
}
