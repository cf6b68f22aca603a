/*
 * Generic over the bean type so album and playlist searches share one binding: subclasses only fix
 * T and pass a layout, and every row reads title, track_count and artwork_url from TrackSetBean.
 * setData replaces the list; addData appends a page and notifies just the new range. Every tap
 * hands the bean to the listener as SONG_LIST_FRAGMENT, whichever subclass built the row, so a
 * listener must be set before rows are tapped.
 */
package com.ly.freemusic_new.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.soundcloud.TrackSetBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of playlists or albums (art, title, song count); a tap opens the set's songs (SONG_LIST_FRAGMENT).
 */
public abstract class TrackSetAdapter<T extends TrackSetBean> extends RecyclerView.Adapter<TrackSetAdapter.ViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<T> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    /**
     * Package-private, so only adapters in this package can create one; the layout must hold
     * cover_ImageView, title_TextView and count_TextView.
     */
    TrackSetAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Rows map one to one onto beans, so the new range starts at the old size and spans exactly
     * the added beans: 10 beans plus 5 more inserts rows 10 to 14.
     */
    public void addData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T bean = mData.get(position);
        holder.title_TextView.setText(bean.title);
        holder.count_TextView.setText(MusicUtils.getSongs(bean.track_count));
        ImageLoaderManager.imageLoader(holder.cover_ImageView, R.mipmap.icon_loading_default, bean.artwork_url);
        // The bean captured at bind time is passed, so a recycled row sends its current bean once
        // it has been rebound.
        holder.itemView.setOnClickListener(v -> {
            mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, bean, v);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover_ImageView;
        TextView title_TextView;
        TextView count_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            cover_ImageView = itemView.findViewById(R.id.cover_ImageView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            count_TextView = itemView.findViewById(R.id.count_TextView);
        }
    }
}
