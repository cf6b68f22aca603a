package com.ly.freemusic_new.ui.adapter;

import android.content.Context;
import android.music.com.adslib.view.SmallAdLayout;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdsManager;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;

import java.util.List;

/**
 * The songs of a search, as song rows; a tap plays the results from that song. The search page
 * hands it the native ads manager it loads: once that has loaded, an ad row follows every
 * AD_INTERVAL songs, each filled from the manager's next ad.
 */
public class SearchSongsAdapter extends RemoteMusicAdapter {

    private static final int AD_INTERVAL = 5;
    private static final int TYPE_AD = 1;

    private NativeAdsManager mNativeAdsManager;
    /** Whether the keyword's list has ad rows: the ads had loaded when its first page came. */
    private boolean mShowAds;

    public SearchSongsAdapter(Context context, NativeAdsManager nativeAdsManager) {
        super(context, R.layout.layout_local_music_item);
        mNativeAdsManager = nativeAdsManager;
    }

    @Override
    public void setData(List<MusicInfoBean> data) {
        mShowAds = mNativeAdsManager.isLoaded();
        super.setData(data);
    }

    @Override
    public void addData(List<MusicInfoBean> data) {
        // the first page of the keyword that the page starts with comes here
        if (getData().isEmpty()) {
            mShowAds = mNativeAdsManager.isLoaded();
        }
        super.addData(data);
    }

    @Override
    public int getItemCount() {
        int songs = super.getItemCount();
        return mShowAds ? songs + songs / AD_INTERVAL : songs;
    }

    @Override
    public int getItemViewType(int position) {
        return mShowAds && position % (AD_INTERVAL + 1) == AD_INTERVAL ? TYPE_AD : 0;
    }

    @Override
    protected int dataPosition(int position) {
        return mShowAds ? position - position / (AD_INTERVAL + 1) : position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return super.onCreateViewHolder(parent, viewType);
        }
        SmallAdLayout adLayout = new SmallAdLayout(parent.getContext());
        adLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(adLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_AD) {
            super.onBindViewHolder(holder, position);
            return;
        }
        SmallAdLayout adLayout = (SmallAdLayout) holder.itemView;
        adLayout.nativeAd = mNativeAdsManager.nextNativeAd();
        adLayout.onAdLoaded(adLayout.nativeAd);
    }
}
