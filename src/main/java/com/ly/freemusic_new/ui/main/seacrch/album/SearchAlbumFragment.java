/*
 * Shows album search results from the SoundCloud v2 service in a list that pages by offset, up to
 * 20 items per request. A keyword arrives either through the fragment arguments, which load the
 * first page once the activity exists, or through setKeyWord, after which loadData or becoming
 * visible starts a request. Every request goes through getMusicByNetWork, which cancels the one
 * still pending and applies its single response by replacing the adapter's items for a new keyword
 * or appending them otherwise, then advancing offset. offset, keyWord and isNewKeyWord are the
 * state these paths share, and the list's load-more footer calls the same method for each next
 * page.
 */
package com.ly.freemusic_new.ui.main.seacrch.album;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.soundcloud.SearchAlbumBean;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.SearchAlbumAdapter;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SearchAlbumFragment extends BaseFragment {

    /**
     * Sent as the limit of each request; offset moves by the number of items actually returned,
     * not by this value.
     */
    private static final int LIMIT = 20;

    private XRecyclerView mXRecyclerView;
    private MyLinearLayoutManager mLinearLayoutManager;
    private SearchAlbumAdapter mSearchAlbumAdapter;
    /**
     * Index of the next item to ask for: reset to 0 by a different keyword and grown by each
     * non-empty response, so 20 then 40 after two full pages.
     */
    private int offset = 0;
    private String keyWord;
    private ProgressBar progressBar;
    /**
     * True from a keyword change until the next response or error, so that response replaces the
     * list instead of appending to it.
     */
    private boolean isNewKeyWord = false;
    /**
     * The request on its way; a new request or the view's end cancels it.
     */
    private Subscription mSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_common, container, false);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);

        mLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Spaces items 8 dp apart, converted to pixels for the screen density.
        mXRecyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8.0F), false));
        mSearchAlbumAdapter = new SearchAlbumAdapter(getActivity(), R.layout.item_play_list);
        mSearchAlbumAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mXRecyclerView.setAdapter(mSearchAlbumAdapter);
        mXRecyclerView.setPullRefreshEnabled(false);
        // Load-more stays off until a response with at least one item turns it on, so the footer
        // cannot ask for a page before the first one arrives.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLoadingMoreProgressStyle(17);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                L.d("SearchAlbumFragment", "--------onLoadMore------");
                // The footer uses the same method as the first load, so it fetches at the current
                // offset with the current keyword.
                getMusicByNetWork();
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.d("SearchAlbumFragment", "--------onActivityCreated------");
        Bundle bundle = getArguments();
        // Only a fragment created with arguments loads here; isNewKeyWord is still false, so the
        // first page is appended to the adapter, which is empty at this point.
        if (bundle != null) {
            progressBar.setVisibility(View.VISIBLE);
            keyWord = bundle.getString("keyWord");
            getMusicByNetWork();
        }
    }

    /**
     * Stores a keyword without loading anything. Null or empty input is ignored. The same keyword
     * keeps offset, so the next load appends the following page; a different one resets offset to
     * 0 and marks the next response to replace the list, e.g. offset 20 after one page of rock
     * drops to 0 when jazz is set.
     */
    public void setKeyWord(String keyWord) {

        if (keyWord == null || keyWord.length() == 0) {
            return;
        }
        if (keyWord.equals(this.keyWord)) {
            isNewKeyWord = false;
        } else {
            offset = 0;
            isNewKeyWord = true;
        }
        this.keyWord = keyWord;

    }

    /**
     * progressBar is set in onCreateView, so this needs the view to exist before it is called.
     */
    public void loadData() {

        progressBar.setVisibility(View.VISIBLE);
        getMusicByNetWork();
    }

    private void getMusicByNetWork() {
        // Cancelling first keeps an older response, perhaps for an earlier keyword or offset, from
        // being applied after this request; it also stops the arguments load and a visibility load
        // from both appending the same first page.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        // Work runs on the IO scheduler and results arrive on the main thread, so the view updates
        // in onNext and onError happen on the UI thread.
        SoundCloudRequestService.createSoundCloudV2Service().getAlbum(keyWord, String.valueOf(offset), String.valueOf(LIMIT))
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchAlbumBean>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // One response is wanted per request; onBackpressureDrop discards any item
                        // emitted while there is no outstanding demand.
                        s.request(1);
                    }

                    @Override
                    public void onNext(SearchAlbumBean searchAlbumBean) {
                        // A missing or empty collection leaves offset as it was, empties the list
                        // only for a new keyword and turns load-more off, and the spinner still
                        // stops.
                        if (searchAlbumBean != null && searchAlbumBean.collection != null && searchAlbumBean.collection.size() > 0) {
                            if (isNewKeyWord) {
                                mSearchAlbumAdapter.setData(searchAlbumBean.collection);
                            } else {
                                mSearchAlbumAdapter.addData(searchAlbumBean.collection);
                            }
                            // A page of 13 items at offset 20 makes the next request start at 33.
                            offset += searchAlbumBean.collection.size();
                            if (searchAlbumBean.collection.size() <= 0) {
                                mXRecyclerView.setLoadingMoreEnabled(false);
                            }
                            // Any non-empty page keeps load-more on, so the end of the results
                            // shows up as one more request that returns nothing and switches it
                            // off in the else branch.
                            if (searchAlbumBean.collection.size() > 0) {
                                mXRecyclerView.setLoadingMoreEnabled(true);
                            }
                        } else {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                            // a new keyword without results shows none of the last one's
                            if (isNewKeyWord) {
                                mSearchAlbumAdapter.setData(new ArrayList<>());
                            }
                        }
                        // Resets the footer's loading state so a later scroll can trigger
                        // onLoadMore again.
                        mXRecyclerView.loadMoreComplete();
                        progressBar.setVisibility(View.GONE);
                        isNewKeyWord = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d("SearchAlbumFragment", "--------onError------" + t.getMessage());
                        progressBar.setVisibility(View.GONE);
                        // A failure stops the spinner, turns load-more off so the footer stops
                        // asking, and ends the pending new-keyword state as a response would.
                        mXRecyclerView.setLoadingMoreEnabled(false);
                        mXRecyclerView.loadMoreComplete();
                        isNewKeyWord = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // It loads only when visible, with nothing loaded yet and a non-empty keyword, or a new
        // keyword pending.
        if (isVisibleToUser && (offset == 0 && keyWord != null && keyWord.length() > 0 || isNewKeyWord)) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            // Stops a pending response from touching views of the layout being torn down.
            mSubscription.cancel();
        }
    }
}
