/*
 * Popup over the player that lists the play queue from PlayListManager.getList through an
 * ArrayAdapter. A row tap sets that position and continues playback, then closes the popup; a
 * row's delete button removes the song and refreshes the list and the count. The mode button
 * advances mMode through 0, 1 and 2 and saves it in PreferencesUtility, and clear empties the
 * queue and closes the popup. mMode indexes both static arrays, so they must keep the same length
 * and order.
 */
package com.ly.freemusic_new.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.util.PreferencesUtility;
import com.ly.freemusic_new.util.SizeUtils;

/**
 * The play queue over the player: PlayListManager's songs with the playing one marked; a tap plays
 * that song, a row's delete removes it, clear empties the queue. The mode button cycles repeat all,
 * repeat one and shuffle (0, 1, 2) in PreferencesUtility, which the player re-reads on dismiss.
 */
public class PlaylistPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Index i is the mode value stored in preferences (0 repeat all, 1 repeat one, 2 shuffle); it
     * must match MODE_NAMES position for position.
     */
    private static final int[] MODE_DRAWABLES = {R.drawable.ic_list_repeat, R.drawable.ic_one_shot, R.drawable.ic_list_shuffle};
    private static final int[] MODE_NAMES = {R.string.mode_repeat_all, R.string.mode_repeat_one, R.string.mode_shuffle};
    private final Context mContext;
    private TextView mModeTextView;
    private TextView mCountTextView;
    private ArrayAdapter<MusicInfoBean> mAdapter;
    private int mMode;

    public PlaylistPopupWindow(Context context) {
        // Full width, 400 dp high, and focusable, so it takes touches and key input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_playlist, null),
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2Px(context, 400), true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        // Together with the background drawable, a touch outside the popup closes it.
        setOutsideTouchable(true);
        View view = getContentView();
        mModeTextView = (TextView) view.findViewById(R.id.popup_mode);
        mCountTextView = (TextView) view.findViewById(R.id.popup_count);
        mModeTextView.setOnClickListener(this);
        view.findViewById(R.id.popup_clear).setOnClickListener(this);
        // The adapter reads the list PlayListManager returns; the delete handler calls
        // notifyDataSetChanged after removeItem to redraw it.
        mAdapter = new ArrayAdapter<MusicInfoBean>(context, R.layout.item_popup_playlist, PlayListManager.getInstance().getList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused; a new one is inflated only when none is offered.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(mContext).inflate(R.layout.item_popup_playlist, parent, false);
                MusicInfoBean song = getItem(position);
                TextView title = (TextView) item.findViewById(R.id.popup_item_title);
                title.setText(song.title);
                // The song flagged isPlaying gets the primary colour; every other song gets the
                // normal text colour.
                title.setTextColor(ContextCompat.getColor(mContext, song.isPlaying ? R.color.colorPrimary : R.color.text_primary));
                ((TextView) item.findViewById(R.id.popup_item_singer)).setText(song.singer);
                // The listener is set again at each bind, so it captures the position the row was
                // last bound to.
                item.findViewById(R.id.popup_item_delete).setOnClickListener(v -> {
                    PlayListManager.getInstance().removeItem(position);
                    notifyDataSetChanged();
                    showCount();
                });
                return item;
            }
        };
        ListView listView = (ListView) view.findViewById(R.id.popup_ListView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, item, position, id) -> {
            // setPosition returns an object whose continuePlay starts the chosen song.
            PlayListManager.getInstance().setPosition(position).continuePlay();
            dismiss();
        });
        // The stored mode must lie in 0..2, since showMode uses it as an array index.
        mMode = PreferencesUtility.getInstance(context).getMusicModel();
        showMode();
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_mode:
                // Cycles the mode: 2 becomes (2 + 1) % 3 = 0, back to repeat all.
                mMode = (mMode + 1) % MODE_DRAWABLES.length;
                PreferencesUtility.getInstance(mContext).setMusicModel(mMode);
                showMode();
                break;
            case R.id.popup_clear:
                PlayListManager.getInstance().clear();
                dismiss();
                break;
        }
    }

    private void showMode() {
        mModeTextView.setText(MODE_NAMES[mMode]);
        mModeTextView.setCompoundDrawablesWithIntrinsicBounds(MODE_DRAWABLES[mMode], 0, 0, 0);
    }

    private void showCount() {
        // The count comes from the adapter, so after a delete it shows the shortened queue.
        mCountTextView.setText(mContext.getString(R.string.play_queue, mAdapter.getCount()));
    }
}
