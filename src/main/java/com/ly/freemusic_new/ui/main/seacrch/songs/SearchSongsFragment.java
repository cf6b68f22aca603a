/*
 * Searches songs by keyword and shows the results in a paged list, with ads above the list. A
 * keyword comes from the fragment's arguments when it is created, or from setKeyWord followed by
 * setUserVisibleHint or loadData. getMusicByNetWork asks for LIMIT results starting at offset. Its
 * subscriber either replaces the list, for a new keyword, or appends to it, and then moves offset
 * forward by the number of results received. The fields offset, isNewKeyWord, mSubscription and
 * errorCount are shared by these calls and by the callbacks, which run on the main thread. When a
 * request fails, it is retried through searchData after the client id is switched.
 */
package com.ly.freemusic_new.ui.main.seacrch.songs;

import android.music.com.adslib.AdLayout;
import android.music.com.adslib.PreferencesUtility;
import android.music.com.adslib.view.FullScreenAdLayout;
import android.music.com.mta.MTAManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ad.AdShowManager;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.adapter.SearchSongsAdapter;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.ListItemDivider;
import com.ly.freemusic_new.util.BeanTransformUtils;
import com.ly.freemusic_new.util.SizeUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SearchSongsFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private SmoothProgressBar mProgressBar;
    private SearchSongsAdapter mSearchSongsAdapter;
    /**
     * Number of results already received for the current keyword, used as the start of the next
     * page; setKeyWord sets it back to 0 for a different keyword, and onNext raises it.
     */
    private int offset = 0;
    private int page = 0;
    private String keyWord;
    private NativeAdLayout ad_layout;//上边的广告
    private NativeAdsManager mNativeAdsManager;
    private MyLinearLayoutManager mLinearLayoutManager;
    private FullScreenAdLayout fullScreenAdLayout;

    /**
     * Set by setKeyWord; while it is true, onNext replaces the list instead of appending to it,
     * and then clears it.
     */
    private boolean isNewKeyWord = false;// 标记是不是一个新的关键字
    /**
     * The request on its way; a new request or the fragment's end cancels it.
     */
    private Subscription mSubscription;
    /**
     * Failed tries of the request, each with another client id.
     */
    private int errorCount = 0;

    /**
     * Page size sent with each request; with offset 0 the first request covers results 0 to 19,
     * and the next one starts at 20 if all 20 came back.
     */
    private static final int LIMIT = 20;
    private static final String TAG = "SearchSongsFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_songs, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInterstitialAd();
        View view = getView();
        loadBGNativeAd(view);

        // The ads manager starts loading here and is handed to the adapter below; its listener
        // callbacks do nothing.
        mNativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_NATIVE_ADS_PLACEMENT_ID", 19);
        mNativeAdsManager.loadAds();
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        mProgressBar = view.findViewById(R.id.progressBar);
        mLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new ListItemDivider(SizeUtils.dp2Px(MusicApp.mContext, 8), false));
        mSearchSongsAdapter = new SearchSongsAdapter(getActivity(), mNativeAdsManager);
        mRecyclerView.setAdapter(mSearchSongsAdapter);
        // Load-more stays off until onNext turns it on after a non-empty page, so page two can't
        // be requested before page one.
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Scrolling to the end fetches the next page from the current offset with a 1
                // second delay, against 3 seconds for searchData.
                getMusicByNetWork(1);
            }
        });
        Bundle bundle = getArguments();
        // With arguments, the fragment starts its own search; without them, it waits for
        // setKeyWord plus setUserVisibleHint or loadData.
        if (bundle != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            keyWord = bundle.getString("keyWord");
            getMusicByNetWork(3);
        }
    }


    private void initInterstitialAd() {
        // The interstitial is prepared only once more than AdShowManager.MIN has passed since the
        // stored show time, both measured with System.currentTimeMillis.
        if (System.currentTimeMillis() - PreferencesUtility.getADShowCurrentTime(MusicApp.mContext) > AdShowManager.MIN) {
            AdShowManager.getInstance().initInterstitialAd(getContext());
        }
    }

    /**
     * Stores a keyword without fetching. Null or empty input is ignored and the old keyword stays.
     * The same keyword keeps offset, so later results append. A different one, e.g. "rock" then
     * "jazz", sets offset to 0 and isNewKeyWord to true, so the next result replaces the list.
     */
    public void setKeyWord(String keyWord) {
        if (keyWord == null || keyWord.length() == 0)
            return;
        if (keyWord.equals(this.keyWord))
            isNewKeyWord = false;
        else {
            offset = 0;
            isNewKeyWord = true;
        }
        this.keyWord = keyWord;
    }

    /**
     * Shows the top ad container, then searches from the current offset with the 3 second delay
     * and a visible progress bar.
     */
    public void loadData() {
        showAd();
        searchData();
    }

    private void searchData() {
        mProgressBar.setVisibility(View.VISIBLE);
        getMusicByNetWork(3);
    }

    /**
     * Does nothing until a keyword is set. Every call logs the keyword as an analytics event. The
     * delay operator holds the result back by secDelay seconds before the subscriber sees it.
     */
    private void getMusicByNetWork(int secDelay) {
        if (keyWord == null)
            return;
        Properties info = new Properties();
        info.setProperty("keyword",keyWord);
        MTAManager.getInstance().trackCustomKVEvent(getContext(),"search_keyword",info);
        // Cancelling the pending request means a slower earlier page can't land after the one
        // requested now.
        if (mSubscription != null) {
            mSubscription.cancel();
        }

        SoundCloudRequestService.createRequestService()
                .getMusicInfoByKeyWord(keyWord, String.valueOf(offset), String.valueOf(LIMIT))
                .delay(secDelay,TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MusicInfoBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Kept so the next call or onDestroy can cancel it; one item is requested
                        // because the response is a single list.
                        mSubscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(List<MusicInfoBean> data) {
                        errorCount = 0;
                        BeanTransformUtils.replaceNoPermissSongs(data);
                        if (mRecyclerView != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // A detached fragment drops the data, and offset stays unchanged.
                        if (getActivity() == null)
                            return;
                        // Each track takes its singer from the uploader's username and its path
                        // from stream_url.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).singer = data.get(i).user.username;
                            data.get(i).path = data.get(i).stream_url;
                        }

                        // A new keyword replaces the shown list, and the same keyword appends the
                        // next page.
                        if (isNewKeyWord) {
                            mSearchSongsAdapter.setData(data);
                        } else {
                            mSearchSongsAdapter.addData(data);
                        }

                        mProgressBar.setVisibility(View.GONE);
                        // 有数据则可以加载更多，没有数据则不可加载更多
                        if (data.size() > 0) {
                            mRecyclerView.setLoadingMoreEnabled(true);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        }
                        // Ends the load-more indicator in both cases, empty or not.
                        mRecyclerView.loadMoreComplete();
                        // For example, offset goes from 0 to 20 after a full first page, then from
                        // 20 to 33 if the second page brings 13.
                        offset = offset + data.size();

                        // Once results arrive, any ad view in the top container is removed.
                        if (ad_layout != null) {
                            if (ad_layout.getChildCount() > 0) {
                                ad_layout.removeAllViews();
                            }
                        }

                        // Cleared so the following pages for this keyword append.
                        isNewKeyWord = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 切换 client id 后重试, once with each client id; then it gives up
                        if (++errorCount < ClientIdManager.getInstance().getClientIdBean().configs.size()) {
                            // With three client id configs, the first and second errors each
                            // switch the id and search again from the same offset after 3 seconds.
                            // The third error resets the count and stops both indicators. A
                            // successful onNext also resets the count to 0.
                            ClientIdManager.getInstance().setCurrentPosition();
                            SearchSongsFragment.this.searchData();
                        } else {
                            errorCount = 0;
                            mProgressBar.setVisibility(View.GONE);
                            mRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public void hideAd() {

    }

    public void showAd() {
        if (ad_layout != null) {
            ad_layout.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the pending request from calling back into views after the
        // fragment is gone.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    /**
     * Finds the top ad container and builds a full-screen native ad for it. On success the ad view
     * is added only while the container is empty, so repeated loads don't stack copies. The
     * listener is set before initAd starts loading.
     */
    private void loadBGNativeAd(View rootView) {
        ad_layout = rootView.findViewById(R.id.ad_layout);
        fullScreenAdLayout = new FullScreenAdLayout(getContext(), null);
        fullScreenAdLayout.setOnNativeAdLoadedListener(new AdLayout.OnNativeAdLoadedListener() {
            @Override
            public void onSuccess() {
                if (ad_layout != null && fullScreenAdLayout != null && ad_layout.getChildCount() < 1) {
                    ad_layout.addView(fullScreenAdLayout);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onInit() {

            }
        });

        fullScreenAdLayout.initAd("big","YOUR_FULL_SCREEN_AD_PLACEMENT_ID",ad_layout);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // It loads only when visible, with nothing fetched yet and a keyword, or a new keyword
        // pending.
        if (isVisibleToUser && (offset == 0 && keyWord != null && keyWord.length() > 0 || isNewKeyWord)) {
            loadData();
        }
    }
}
