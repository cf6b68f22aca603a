/*
 * Turns a list of User entries into artist index rows in a RecyclerView. Callers append with
 * addData. Each bind compares a row with the one above to decide whether to show the letter
 * header, so the data must already be in letter order, as User.compareTo sorts it, to get one
 * header per letter. Tapping a name passes SEARCH_FRAGMENT, the name and the tapped view to the
 * listener set through setOnAddFragmentListener.
 */
package com.ly.freemusic_new.ui.widget.indexlistview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.manager.constant.FragmentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the artist index: the letter above the first artist of each letter, then the name; a
 * tap opens a search for the artist (SEARCH_FRAGMENT with the name).
 */
public class ArtistsIndexAdapter extends RecyclerView.Adapter<ArtistsIndexAdapter.ViewHolder> {

    private Context mContext;
    private List<User> mData = new ArrayList<>();
    private OnAddFragmentListener mOnAddFragmentListener;

    public ArtistsIndexAdapter(Context context) {
        mContext = context;
    }

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        mOnAddFragmentListener = listener;
    }

    public List<User> getData() {
        return mData;
    }

    /**
     * Appends after the current rows and announces only the new range, so existing rows are not
     * rebound; for example, 5 rows plus 3 new ones gives an insert at 5 with a count of 3.
     */
    public void addData(List<User> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_artist_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = mData.get(position);
        // A header shows at position 0 and wherever the letter changes from the row above; for
        // example, rows Abba, Adele, Beck get headers at positions 0 and 2 only.
        boolean first = position == 0 || !mData.get(position - 1).getFirstLetter().equals(user.getFirstLetter());
        holder.letter_TextView.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter_TextView.setText(user.getFirstLetter());
        holder.name_TextView.setText(user.getName());
        // The lambda captures this row's user, so a recycled holder gets a new listener on each
        // bind; the listener is expected to be set before any row can be tapped.
        holder.name_TextView.setOnClickListener(v -> mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, user.getName(), v));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the header and name views once per inflated row, so binds skip the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter_TextView;
        TextView name_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            letter_TextView = itemView.findViewById(R.id.letter_TextView);
            name_TextView = itemView.findViewById(R.id.name_TextView);
        }
    }
}
