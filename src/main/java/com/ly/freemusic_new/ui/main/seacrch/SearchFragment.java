/*
 * Runs the search screen: a text field above three tabbed result pages in a ViewPager, each page a
 * child fragment that gets this fragment's arguments and the shared mOnAddFragmentListener. A
 * search starts from the keyboard's search action or the search icon; the trimmed text goes to all
 * three pages as the keyword, but only the page now on screen loads at once. onCreateView finds
 * the views, then onActivityCreated sets up back navigation, creates the fragments, builds the
 * pager, titles the tabs and opens the keyboard. Leaving through the toolbar back button can show
 * a rating dialog instead, and destroying the fragment asks for an interstitial ad.
 */
package com.ly.freemusic_new.ui.main.seacrch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ad.AdShowManager;
import com.ly.freemusic_new.base.BaseAdsFragment;
import com.ly.freemusic_new.ui.adapter.MyFragmentPageAdapter;
import com.ly.freemusic_new.ui.dialog.EvaluateDialog;
import com.ly.freemusic_new.ui.main.seacrch.album.SearchAlbumFragment;
import com.ly.freemusic_new.ui.main.seacrch.playlist.SearchPlaylistFragment;
import com.ly.freemusic_new.ui.main.seacrch.songs.SearchSongsFragment;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.MusicUtils;
import com.ly.freemusic_new.util.PreferencesUtility;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseAdsFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private EditText editText;
    private SearchSongsFragment mSearchSongsFragment;
    private SearchAlbumFragment mSearchAlbumFragment;
    private SearchPlaylistFragment mSearchPlaylistFragment;
    private TextView input_tv;
    private ImageView delete_ImageView;
    private ImageView search_ImageView;
    /**
     * The labels are read at field initialization through MusicApp.mContext, so that context must
     * be set before this fragment is constructed; index i labels tab i, matching the order of the
     * fragments list.
     */
    private String[] tabs = new String[]{
            MusicApp.mContext.getResources().getString(R.string.songs),
            MusicApp.mContext.getResources().getString(R.string.artists),
            MusicApp.mContext.getResources().getString(R.string.playlist1)
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mToolbar = view.findViewById(R.id.toolbar);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewPager);
        editText = view.findViewById(R.id.editText);
        editText.setOnEditorActionListener(this);
        input_tv = view.findViewById(R.id.input_tv);
        delete_ImageView = view.findViewById(R.id.delete_ImageView);
        delete_ImageView.setOnClickListener(this);
        search_ImageView = view.findViewById(R.id.search_ImageView);
        search_ImageView.setOnClickListener(this);
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                // After two days, and only if not yet evaluated, back shows the rating dialog
                // instead of leaving.
                if ((System.currentTimeMillis() - PreferencesUtility.getTimeEvaluate()) > (1000 * 60 * 60 * 24 * 2)) {
                    if (!PreferencesUtility.isEvaluate()) {
                        // Storing the current time restarts the two-day window (1000*60*60*24*2 =
                        // 172,800,000 ms, within int range), so the dialog cannot appear again for
                        // another two days.
                        PreferencesUtility.setTimeEvaluate(System.currentTimeMillis());
                        EvaluateDialog evaluateDialog = new EvaluateDialog();
                        evaluateDialog.show(getActivity().getSupportFragmentManager(), EvaluateDialog.class.getName());
                    } else {
                        getActivity().onBackPressed();
                    }
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        // The fragments must exist before the pager adapter takes the list, and tab titles are set
        // last because setupWithViewPager builds the tabs from the adapter.
        initFragment();
        initViewPager();
        initTabLayout();
        showKeyBoard();
    }

    private void initView() {
        // input_tv stands in for the field until tapped: the tap swaps it for editText, opens the
        // keyboard and hides the songs page's ad.
        input_tv.setOnClickListener(v -> {
            input_tv.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            showKeyBoard();
            if (mSearchSongsFragment != null) {
                mSearchSongsFragment.hideAd();
            }
        });
    }

    private void initViewPager() {
        MyFragmentPageAdapter myFragmentPageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragments);
        // With only three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not detach them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.length; i++) {
            // getTabAt(i) needs a tab at each index; the three fragments and three labels give i =
            // 0, 1, 2.
            mTabLayout.getTabAt(i).setText(tabs[i]);
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        mSearchSongsFragment = new SearchSongsFragment();
        // Every page receives the same arguments and listener as this fragment, so they all share
        // its starting state.
        mSearchSongsFragment.setArguments(getArguments());
        mSearchSongsFragment.setOnAddFragmentListener(mOnAddFragmentListener);
        mSearchAlbumFragment = new SearchAlbumFragment();
        mSearchAlbumFragment.setArguments(getArguments());
        mSearchAlbumFragment.setOnAddFragmentListener(mOnAddFragmentListener);
        mSearchPlaylistFragment = new SearchPlaylistFragment();
        mSearchPlaylistFragment.setArguments(getArguments());
        mSearchPlaylistFragment.setOnAddFragmentListener(mOnAddFragmentListener);
        fragments.add(mSearchSongsFragment);
        fragments.add(mSearchAlbumFragment);
        fragments.add(mSearchPlaylistFragment);
    }


    /**
     * Hides the keyboard using the window's decor view token; any exception, such as one thrown
     * when the fragment is no longer attached, is caught and printed.
     */
    private void hideSoft() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Focus is requested before showSoftInput because the keyboard opens only for a focused view;
     * does nothing if the field has not been found yet.
     */
    private void showKeyBoard() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 0);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed and returns true; any other action returns false so
        // the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchData();
            return true;
        }
        return false;
    }

    private void searchData() {
        closeKeyboard();
        String key = editText.getText().toString().trim();
        // Every page stores the keyword, but only the page at currentItem is told to loadData now;
        // e.g. on tab 1 only the album fragment loads. The isAdded check skips a page that is not
        // yet attached.
        if (mSearchSongsFragment != null) {
            mSearchSongsFragment.setKeyWord(key);
        }
        if (mSearchAlbumFragment != null) {
            mSearchAlbumFragment.setKeyWord(key);
        }
        if (mSearchPlaylistFragment != null) {
            mSearchPlaylistFragment.setKeyWord(key);
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            if (mSearchSongsFragment != null && mSearchSongsFragment.isAdded()) {
                mSearchSongsFragment.loadData();
            }
            L.d("SearchFragment", "------------1------------");
        }
        if (currentItem == 1) {
            if (mSearchAlbumFragment != null && mSearchAlbumFragment.isAdded()) {
                mSearchAlbumFragment.loadData();
            }
            L.d("SearchFragment", "------------2------------");
        }
        if (currentItem == 2) {
            if (mSearchPlaylistFragment != null && mSearchPlaylistFragment.isAdded()) {
                mSearchPlaylistFragment.loadData();
            }
            L.d("SearchFragment", "------------3------------");
        }
    }

    public void closeKeyboard() {
        if (editText != null) {
            // Uses the application context to reach the input service and the field's window token
            // to close the keyboard; does nothing before editText is found.
            InputMethodManager inputMethodManager = (InputMethodManager) MusicApp.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_ImageView:
                // Clearing the field neither runs a search nor resets the keywords the pages
                // already hold.
                editText.setText("");
                break;
            case R.id.search_ImageView:
                searchData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An interstitial is requested each time this fragment is destroyed, whether the user
        // leaves through back or otherwise.
        AdShowManager.getInstance().showAdmobInterstitialAd();
    }
}
