/*
 * Binds one list that mixes four kinds of library beans, choosing each row's two lines by the
 * item's runtime class, while every row shares one layout. setData swaps in a whole new list and
 * redraws all rows. The type given to the constructor never changes how a row looks; it is only
 * handed back to the listener with the tapped bean and view, so one listener can tell the lists
 * apart. A listener has to be set before the first tap.
 */
package com.ly.freemusic_new.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.AlbumBean;
import com.ly.freemusic_new.bean.ArtistBean;
import com.ly.freemusic_new.bean.FolderBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the library's groups (artists, albums, folders or playlists): a name and a second line;
 * a tap opens the group's songs through onAddFragment with the type it was made with.
 */
public class LibraryGroupAdapter extends RecyclerView.Adapter<LibraryGroupAdapter.ViewHolder> {

    /**
     * Passed unchanged to onAddFragment on every tap; the bean's class, not this value, decides
     * the row text.
     */
    private final int mType;
    private final List<Object> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    public LibraryGroupAdapter(int type) {
        mType = type;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not shown until setData runs again.
     */
    public void setData(List<?> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = mData.get(position);
        if (item instanceof ArtistBean) {
            ArtistBean artist = (ArtistBean) item;
            holder.bind(artist.artistName, MusicUtils.getSongs(artist.numberOfTracks));
        } else if (item instanceof AlbumBean) {
            AlbumBean album = (AlbumBean) item;
            holder.bind(album.albumName, album.artist + " · " + MusicUtils.getSongs(album.numberOfSongs));
        } else if (item instanceof FolderBean) {
            FolderBean folder = (FolderBean) item;
            holder.bind(folder.folderName, folder.folderPath);
        } else {
            PlayListTitleBean playList = (PlayListTitleBean) item;
            holder.bind(playList.name, MusicUtils.getSongs(playList.count));
        }
        // The field is read when the row is tapped, not when it is bound, so a listener set after
        // binding still takes effect.
        holder.itemView.setOnClickListener(v -> mOnAddFragmentListener.onAddFragment(mType, item, v));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView;
        TextView subtitle_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            title_TextView = itemView.findViewById(R.id.title_TextView);
            subtitle_TextView = itemView.findViewById(R.id.subtitle_TextView);
        }

        void bind(String title, String subtitle) {
            title_TextView.setText(title);
            subtitle_TextView.setText(subtitle);
        }
    }
}
