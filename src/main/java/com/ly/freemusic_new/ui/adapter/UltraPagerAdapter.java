/*
 * Loads the chart list once, when the adapter is built, and creates each page's view on demand,
 * adding it to the pager and removing it again when the pager drops it. The view itself is the key
 * object returned to the pager, which isViewFromObject checks by identity. Taps turn the chart
 * into a rank list through RankingFragment.getRankList before handing it to the listener.
 */
package com.ly.freemusic_new.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.ChartsInfoBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.MusicManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.main.RankingFragment;

import java.util.List;

/**
 * The index banners: one page per bundled chart (charts.json), its picture and title; a tap opens
 * the chart's list (SONG_LIST_FRAGMENT), as in RankingFragment.
 */
public class UltraPagerAdapter extends PagerAdapter {

    /**
     * blockingFirst holds the constructing thread until the assets observable gives its first
     * value, and the list is not reloaded afterwards.
     */
    private List<ChartsInfoBean.ResultBean.ChartsItemsBean> mCharts = MusicManager.getInstance().getAssetsMusic().blockingFirst();
    private OnAddFragmentListener mOnAddFragmentListener;

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    @Override
    public int getCount() {
        return mCharts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ChartsInfoBean.ResultBean.ChartsItemsBean chart = mCharts.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
        ((TextView) view.findViewById(R.id.title_TextView)).setText(chart.title);
        ImageLoaderManager.imageLoader((ImageView) view.findViewById(R.id.cover_ImageView), R.mipmap.icon_loading_default, chart.image_url);
        view.setOnClickListener(v -> mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, RankingFragment.getRankList(chart), v));
        // The pager expects instantiateItem to attach the view itself; the returned key is that
        // same view, so destroyItem can remove it directly.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
