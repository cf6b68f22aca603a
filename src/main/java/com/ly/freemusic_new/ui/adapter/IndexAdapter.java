/*
 * Lays out header views first and modules after them: a position below the header count is a
 * header, and any other maps to mData at position minus that count. Each header has its own view
 * type, so onCreateViewHolder hands back that exact View, and each module row carries its own
 * nested GridAdapter. Taps go to OnAddFragmentListener with a fragment constant, the module or
 * list, and the tapped view.
 */
package com.ly.freemusic_new.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.IndexInfoBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.manager.constant.FragmentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The index: its header views first, then one row per module (name, "more", and a grid of its
 * lists). A list opens its songs (SONG_LIST_FRAGMENT); "more" opens the module's grid (GRID).
 */
public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<IndexInfoBean.DataBean> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    /**
     * layoutId is the layout of a module row; it must hold name_TextView, more_TextView and
     * recyclerView.
     */
    public IndexAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void setData(List<IndexInfoBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** A header's view type is its index; modules are -1. */
    @Override
    public int getItemViewType(int position) {
        return position < mHeaderViews.size() ? position : -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            // The stored View itself is used, so each header type has exactly one holder.
            View header = mHeaderViews.get(viewType);
            // Sets full width and wrap-content height, replacing any layout params the header had
            // before.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new ModuleHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers need no binding; whoever supplied them sets their content.
        if (!(holder instanceof ModuleHolder)) {
            return;
        }
        ModuleHolder moduleHolder = (ModuleHolder) holder;
        // With 2 headers, position 2 shows mData[0] and position 3 shows mData[1].
        IndexInfoBean.DataBean bean = mData.get(position - mHeaderViews.size());
        moduleHolder.name_TextView.setText(bean.module_name);
        moduleHolder.more_TextView.setOnClickListener(v -> mOnAddFragmentListener.onAddFragment(FragmentConstants.GRID, bean, v));
        // index is the tile's position in the nested grid, which matches bean.list because setData
        // below fills the grid from that list.
        moduleHolder.mGridAdapter.setOnItemClickListener((v, index) -> mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, bean.list.get(index), v));
        // Listeners and data are reset on every bind, so a recycled row shows and reports its new
        // module.
        moduleHolder.mGridAdapter.setData(bean.list);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size();
    }

    class ModuleHolder extends RecyclerView.ViewHolder {
        TextView name_TextView;
        TextView more_TextView;
        /**
         * Each row owns one nested adapter, made with the holder and kept across binds.
         */
        GridAdapter mGridAdapter = new GridAdapter(mContext);

        ModuleHolder(View itemView) {
            super(itemView);
            name_TextView = itemView.findViewById(R.id.name_TextView);
            more_TextView = itemView.findViewById(R.id.more_TextView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(mGridAdapter);
        }
    }
}
