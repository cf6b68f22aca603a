/*
 * Builds the home stream screen as one list whose adapter gets two header views, an auto-scrolling
 * banner pager and a tappable "hot" image, followed by rows read from the bundled index.json
 * asset. onActivityCreated does the setup in an order that matters: the banner header is built
 * before the adapter that receives it, and addHot runs after the adapter exists because it adds to
 * it. Taps on the banner pages, the hot image and the list rows all go to the same
 * mOnAddFragmentListener. The rows arrive asynchronously and are passed to the adapter on the main
 * thread.
 */
package com.ly.freemusic_new.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.IndexInfoBean;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.IndexAdapter;
import com.ly.freemusic_new.ui.adapter.UltraPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class StreamFragment extends BaseFragment {

    private View mHotView;
    private List<Fragment> mFragments;
    private IndexAdapter mIndexAdapter;
    private RecyclerView mRecyclerView;
    private UltraViewPager mViewPager;
    private View mHeaderView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stream, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initHeaderView must run before the adapter is built, because addHeaderView below takes
        // mHeaderView, which is still null until then.
        initFragments();
        initHeaderView();

        // getView() returns the layout inflated in onCreateView, so the lookup works at this point
        // in the lifecycle.
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mIndexAdapter = new IndexAdapter(getContext(), R.layout.layout_types_item);
        mIndexAdapter.addHeaderView(mHeaderView);
        mIndexAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mRecyclerView.setAdapter(mIndexAdapter);
        // getIndex only starts an asynchronous read, so addHot runs at once and its header is
        // added after the banner, before the rows have arrived.
        getIndex();
        addHot();

    }

    private void addHot() {
        // The layout is inflated with a null parent, so it is attached only when the adapter shows
        // it as a header.
        mHotView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot,null);
        mHotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap as HOT, with no arguments and the tapped view.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.HOT,null,v);
            }
        });
       // The cast assumes hot_iv in layout_hot is an ImageView; the picture is fetched from a
       // remote URL rather than from the app's assets.
       ImageLoaderManager.imageLoader((ImageView)mHotView.findViewById(R.id.hot_iv),"http://cdn.example/uploadonly/201705/103/c1037b402a314535c6421546d1e924d1.png");
        mIndexAdapter.addHeaderView(mHotView);
    }


    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stream_banner, null);
        mViewPager = mHeaderView.findViewById(R.id.viewPager);
        // With three pages kept alive on each side of the visible one, swiping back and forth does
        // not recreate the banner pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        UltraPagerAdapter adapter = new UltraPagerAdapter();
        adapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mViewPager.setAdapter(adapter);
        mViewPager.initIndicator();
        // The dot radius is given as 5 dp and converted to pixels, e.g. on a screen with density
        // 2.0 applyDimension returns 10.0, cast to 10 px, with a 10 px bottom margin.
        mViewPager.getIndicator()
                .setMargin(0, 0, 0, 10)
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.GREEN)
                .setNormalColor(Color.WHITE)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        mViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // build() comes last so the margin, colors, radius and gravity set above are already in
        // place.
        mViewPager.getIndicator().build();
        // With the infinite loop on, the pager wraps from the last page to the first, and it
        // auto-advances every 4000 ms, i.e. every 4 seconds.
        mViewPager.setInfiniteLoop(true);
        mViewPager.setAutoScroll(4000);

    }


    private void initFragments() {
        // Holds three fragments in a fixed order: a banner, an ad, then a second banner.
        mFragments = new ArrayList<>();
        Fragment firstBannerFragment = new BannerFragment();
        Fragment adFragment = new AdFragment();
        Fragment lastBannerFragment = new BannerFragment();
        mFragments.add(firstBannerFragment);
        mFragments.add(adFragment);
        mFragments.add(lastBannerFragment);
    }

    private void getIndex() {
        // subscribeOn puts the asset read on an io thread and observeOn delivers results on the
        // main thread, which onNext needs because it touches the adapter.
        AssetManager.getInstance().getAssetsMusic("index.json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<IndexInfoBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one item is requested and no more are asked for later, so only the
                        // first IndexInfoBean emitted reaches onNext.
                        s.request(1);
                    }

                    @Override
                    public void onNext(IndexInfoBean indexInfoBean) {
                        mIndexAdapter.setData(indexInfoBean.data);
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
