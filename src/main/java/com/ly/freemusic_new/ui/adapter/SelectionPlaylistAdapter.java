/*
 * Nests one horizontal list inside each vertical row: every holder creates its own
 * SearchPlayListAdapter and RecyclerView once, and each bind refills that inner adapter with the
 * row's playlists, replacing what a recycled holder showed before. The listener is passed down to
 * the inner adapter at bind time, so it must be set before rows are bound for their playlists to
 * open.
 */
package com.ly.freemusic_new.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.soundcloud.SelectionPlaylistBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected playlists: one row per selection, its title above a sideways row of its playlists;
 * a playlist tap opens that playlist (SONG_LIST_FRAGMENT, through SearchPlayListAdapter).
 */
public class SelectionPlaylistAdapter extends RecyclerView.Adapter<SelectionPlaylistAdapter.ViewHolder> {

    private Context mContext;
    private List<SelectionPlaylistBean.SelectionPlaylistInfoBean> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    public SelectionPlaylistAdapter(Context context) {
        mContext = context;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    public void setData(List<SelectionPlaylistBean.SelectionPlaylistInfoBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectionPlaylistBean.SelectionPlaylistInfoBean bean = mData.get(position);
        holder.title_TextView.setText(bean.title);
        // The inner adapter keeps whatever listener it had at its last bind, so a new listener
        // reaches a row only when that row is rebound.
        holder.mPlayListAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        // The inner setData clears and redraws its list, so playlists of the previous selection
        // shown in this holder are dropped.
        holder.mPlayListAdapter.setData(bean.playlists.collection);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Not static, because the inner adapter and its layout manager are built from the outer
     * adapter's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView;
        SearchPlayListAdapter mPlayListAdapter = new SearchPlayListAdapter(mContext, R.layout.item_selection_playlist);

        ViewHolder(View itemView) {
            super(itemView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            // Horizontal and not reversed, so a selection's playlists scroll sideways starting
            // from the first one.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(mPlayListAdapter);
        }
    }
}
