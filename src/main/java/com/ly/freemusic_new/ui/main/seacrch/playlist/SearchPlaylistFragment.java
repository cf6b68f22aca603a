/*
 * Lists playlist search results from the SoundCloud v2 service, fetched by offset with up to 20
 * items per request and appended as the user scrolls. The keyword comes from the fragment
 * arguments, loaded once the activity exists, or from setKeyWord, which only records it; loadData
 * or becoming visible to the user then requests a page. getMusicByNetWork holds the only request
 * in flight, cancelling any earlier one, and its response either replaces the adapter's items when
 * the keyword changed or appends them, advancing offset by the count received. The fields offset,
 * keyWord and isNewKeyWord carry this paging state between the lifecycle callbacks, the footer and
 * the response handler.
 */
package com.ly.freemusic_new.ui.main.seacrch.playlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.soundcloud.PlayListBean;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.SearchPlayListAdapter;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SearchPlaylistFragment extends BaseFragment {

    /**
     * Limit passed with every request; offset grows by the items really returned, which can be
     * fewer.
     */
    private static final int LIMIT = 20;

    private XRecyclerView mXRecyclerView;
    private MyLinearLayoutManager mLinearLayoutManager;
    private SearchPlayListAdapter mSearchPlayListAdapter;
    /**
     * Start index of the next page: 0 after a keyword change, 20 after one full page, 40 after
     * two.
     */
    private int offset = 0;
    private String keyWord;
    private ProgressBar progressBar;
    /**
     * Set by a keyword change and read by the next response, which then replaces the list rather
     * than adding to it.
     */
    private boolean isNewKeyWord = false;
    /**
     * The request on its way; a new request or the view's end cancels it.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_common, container, false);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);

        mLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setLayoutManager(mLinearLayoutManager);
        mXRecyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8.0F), false));
        mSearchPlayListAdapter = new SearchPlayListAdapter(getActivity(), R.layout.item_play_list);
        mSearchPlayListAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mXRecyclerView.setAdapter(mSearchPlayListAdapter);
        mXRecyclerView.setPullRefreshEnabled(false);
        // Kept off until a non-empty response enables it, so no page is requested before the first
        // one is shown.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLoadingMoreProgressStyle(17);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                L.d("SearchAlbumFragment", "--------onLoadMore------");
                // The footer fetches the page at the current offset for the current keyword
                // through the same request path as the first load.
                getMusicByNetWork();
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Looks up the list and spinner again from the view that onCreateView returned.
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Only a fragment built with arguments starts loading here; with isNewKeyWord still false,
        // the first page is appended to the still empty adapter.
        if (bundle != null) {
            progressBar.setVisibility(View.VISIBLE);
            keyWord = bundle.getString("keyWord");
            getMusicByNetWork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Records a keyword and does not request anything. Null or empty input changes nothing.
     * Repeating the current keyword keeps offset so the next load continues paging; a different
     * keyword sets offset to 0 and isNewKeyWord to true, e.g. offset 40 becomes 0 when the text
     * changes.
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
     * Needs the view from onCreateView, since progressBar is only assigned there.
     */
    public void loadData() {

        progressBar.setVisibility(View.VISIBLE);
        getMusicByNetWork();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // It loads only when visible, with nothing loaded and a non-empty keyword, or a new
        // keyword pending.
        if (isVisibleToUser && (offset == 0 && keyWord != null && keyWord.length() > 0 || isNewKeyWord)) {
            loadData();
        }
    }

    private void getMusicByNetWork() {
        // Cancelling the pending request means only the latest keyword and offset can update the
        // list, and the arguments load and a visibility load cannot both append the same first
        // page.
        if (mSubscription != null) {
            mSubscription.cancel();
        }

        // Fetching runs on the IO scheduler and results are observed on the main thread, where the
        // adapter and views are changed.
        SoundCloudRequestService.createSoundCloudV2Service().getPlayList(keyWord, String.valueOf(offset), String.valueOf(LIMIT))
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayListBean>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // Asks for a single response; onBackpressureDrop discards items emitted
                        // while nothing has been requested.
                        s.request(1);
                    }

                    @Override
                    public void onNext(PlayListBean playListBean) {
                        L.d("SearchPlaylistFragment", "---------onNext--------");
                        // An empty or missing collection leaves offset as it was, empties the list
                        // only for a new keyword and turns load-more off; the footer and spinner
                        // are still reset.
                        if (playListBean != null && playListBean.collection != null && playListBean.collection.size() > 0) {
                            if (isNewKeyWord) {
                                mSearchPlayListAdapter.setData(playListBean.collection);
                            } else {
                                mSearchPlayListAdapter.addData(playListBean.collection);
                            }
                            // Advancing by the received count, a page of 8 at offset 20 sets the
                            // next start to 28.
                            offset += playListBean.collection.size();
                            if (playListBean.collection.size() <= 0) {
                                mXRecyclerView.setLoadingMoreEnabled(false);
                            }
                            // Load-more stays on after any non-empty page, so the last page is
                            // followed by one request that returns nothing and turns it off.
                            if (playListBean.collection.size() > 0) {
                                mXRecyclerView.setLoadingMoreEnabled(true);
                            }
                        } else {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                            // a new keyword without results shows none of the last one's
                            if (isNewKeyWord) {
                                mSearchPlayListAdapter.setData(new ArrayList<>());
                            }
                        }
                        // Clears the footer's loading state so a later scroll can call onLoadMore
                        // again.
                        mXRecyclerView.loadMoreComplete();
                        progressBar.setVisibility(View.GONE);
                        isNewKeyWord = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d("SearchPlaylistFragment", "---------onError--------" + t.getMessage());
                        // Unlike a response, a failure leaves load-more's setting and isNewKeyWord
                        // unchanged. The next successful response still replaces the list if a new
                        // keyword was pending. The footer is reset, so the page can be asked again.
                        progressBar.setVisibility(View.GONE);
                        mXRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            // Keeps a response that arrives after the view is gone from updating its views.
            mSubscription.cancel();
        }
    }
}
