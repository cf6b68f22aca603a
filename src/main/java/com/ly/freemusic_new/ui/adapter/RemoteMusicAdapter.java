/*
 * Keeps the songs in one list that setData replaces and addData extends for further pages, and
 * binds each row's text and artwork from it. Rows and songs are matched through dataPosition,
 * which is the identity here, so a subclass that puts other rows between songs overrides it along
 * with getItemCount. A tap resolves the row's position at tap time and gives PlayListManager the
 * adapter's own list with that song's index before continuing playback.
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
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.PlayListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of online songs (art, title, singer); a tap plays the whole list from that song.
 */
public class RemoteMusicAdapter extends RecyclerView.Adapter<RemoteMusicAdapter.ViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<MusicInfoBean> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    public RemoteMusicAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    public void setData(List<MusicInfoBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The inserted count is measured through getItemCount, so extra rows a subclass adds are
     * counted too: with an ad after every 5 songs, 8 songs (9 rows) plus 4 more (14 rows) inserts
     * 5 rows starting at row 9.
     */
    public void addData(List<MusicInfoBean> data) {
        int start = getItemCount();
        mData.addAll(data);
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    /**
     * Returns the live list, not a copy; SearchSongsAdapter checks it for emptiness to spot a
     * keyword's first page.
     */
    public List<MusicInfoBean> getData() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicInfoBean bean = mData.get(dataPosition(position));
        holder.title_TextView.setText(bean.title);
        holder.singer_TextView.setText(bean.singer);
        ImageLoaderManager.imageLoader(holder.cover_ImageView, R.mipmap.icon_loading_default, bean.artwork_url);
        // getAdapterPosition is read at tap time, so a row moved by later inserts still starts the
        // song it shows.
        holder.itemView.setOnClickListener(v ->
                PlayListManager.getInstance().setList(mData, dataPosition(holder.getAdapterPosition())).continuePlay());
    }

    /** The song a row shows: the row's own position, unless rows of other kinds come between. */
    protected int dataPosition(int position) {
        // SearchSongsAdapter overrides this to skip its ad rows; with its interval of 5, row 7
        // maps to 7 - 7/6 = song 6.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover_ImageView;
        TextView title_TextView;
        TextView singer_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            cover_ImageView = itemView.findViewById(R.id.cover_ImageView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            singer_TextView = itemView.findViewById(R.id.singer_TextView);
        }
    }
}
