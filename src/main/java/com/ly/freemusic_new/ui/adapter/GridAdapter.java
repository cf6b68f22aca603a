/*
 * Keeps every tile in one Object list, which setData refills from any list, and decides at bind
 * time, from each item's class, what the tile shows. Items not matched by the first three checks
 * are cast to GenresTitleInfoBean, so binding any other type throws a ClassCastException.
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
import com.ly.freemusic_new.bean.GenresBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;
import com.ly.freemusic_new.listener.OnItemClickListener;
import com.ly.freemusic_new.manager.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Square tiles with a picture and a title: SoundCloud genres (their image), lists
 * (MusicInfoBean, their artwork) and genre groups or genres (title only). A tap reports the
 * position to the OnItemClickListener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    private Context mContext;
    private List<Object> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public GridAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The items are copied, so later changes to the caller's list are not shown until setData is
     * called again.
     */
    public void setData(List<?> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list is returned; changes made through it are not announced to the view.
     */
    public List<Object> getData() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = mData.get(position);
        if (item instanceof SoundCloudGenresBean) {
            holder.title_TextView.setText(((SoundCloudGenresBean) item).title);
            // A genre's image is a resource id, while a list's artwork is a url loaded with a
            // placeholder.
            ImageLoaderManager.imageLoader(holder.cover_ImageView, ((SoundCloudGenresBean) item).genresImg);
        } else if (item instanceof MusicInfoBean) {
            holder.title_TextView.setText(((MusicInfoBean) item).title);
            ImageLoaderManager.imageLoader(holder.cover_ImageView, R.mipmap.icon_loading_default, ((MusicInfoBean) item).artwork_url);
        } else if (item instanceof GenresBean.GenresInfoBean) {
            // Genres and genre groups set only the title and leave the cover image as it was.
            holder.title_TextView.setText(((GenresBean.GenresInfoBean) item).title);
        } else {
            holder.title_TextView.setText(((GenresBean.GenresTitleInfoBean) item).title);
        }
        // The position is read when the tile is tapped, not when it is bound, so it stays right
        // after items move. The listener must be set before any tile is tapped.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover_ImageView;
        TextView title_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            cover_ImageView = itemView.findViewById(R.id.cover_ImageView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
        }
    }
}
