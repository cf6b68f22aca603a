/*
 * Builds each grid cell in code rather than from a layout: the cell view is a ScaleImageView, and
 * the holder keeps it as its only view. setData replaces the list and redraws everything. Binding
 * loads the wallpaper's img_v image and sets a click listener that packs the bean into a Bundle
 * and starts the download screen from the adapter's context.
 */
package com.ly.freemusic_new.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.wallpager.WallPagerInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.ui.main.wallpager.WallPaperDownloadActivity;
import com.ly.freemusic_new.ui.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * WallPaperActivity's grid: each wallpaper's preview image; a tap opens WallPaperDownloadActivity
 * with the wallpaper under "wall_pager".
 */
public class WallPaperAdapter extends RecyclerView.Adapter<WallPaperAdapter.ViewHolder> {

    private final Context mContext;
    private final List<WallPagerInfoBean> mData = new ArrayList<>();

    public WallPaperAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WallPagerInfoBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScaleImageView imageView = new ScaleImageView(mContext);
        // RecyclerView needs its own LayoutParams on a view it did not inflate; the width fills
        // the column and the height follows the view's content.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set because the cell is only an image, with no text of its own to describe it.
        imageView.setContentDescription(mContext.getString(R.string.wallpaper));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WallPagerInfoBean wallPagerInfoBean = mData.get(position);
        ImageLoaderManager.imageLoader(holder.mImageView, R.mipmap.icon_loading_default, wallPagerInfoBean.img_v);
        holder.mImageView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WallPaperDownloadActivity.class);
            Bundle bundle = new Bundle();
            // The bean captured at bind time goes through Serializable, so the receiving activity
            // reads it back under the same key.
            bundle.putSerializable("wall_pager", wallPagerInfoBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ScaleImageView mImageView;

        ViewHolder(ScaleImageView itemView) {
            super(itemView);
            mImageView = itemView;
        }
    }
}
