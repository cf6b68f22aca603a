/*
 * Carries its inputs through the fragment arguments: setData stores a copy of the playlists and
 * the song, and onCreateView reads both back, so setData must be called before the dialog is
 * shown. The names are built in the same order as the playlists, which lets a tapped position
 * index straight into them. Both a tapped playlist and a newly created one go through addTo, which
 * stores the song, posts the count event and closes the dialog.
 */
package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseDialogFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.constant.CountEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a song to one of the user's playlists, or to a new one named here, then posts
 * CountEvent.PLAYLIST_COUNT so the counts refresh.
 */
public class AddToPlaylistDialog extends BaseDialogFragment {
    private List<PlayListTitleBean> mPlayLists;
    private MusicInfoBean mMusicInfoBean;

    public static AddToPlaylistDialog newInstance() {
        return new AddToPlaylistDialog();
    }

    public AddToPlaylistDialog setData(List<PlayListTitleBean> list, MusicInfoBean musicInfoBean) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList, which is Serializable, whatever list type the caller passed.
        bundle.putSerializable("playlists", new ArrayList<>(list));
        bundle.putSerializable("song", musicInfoBean);
        setArguments(bundle);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPlayLists = (List<PlayListTitleBean>) getArguments().getSerializable("playlists");
        mMusicInfoBean = (MusicInfoBean) getArguments().getSerializable("song");
        return inflater.inflate(R.layout.dialog_add_to_playlist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> names = new ArrayList<>();
        for (PlayListTitleBean playList : mPlayLists) {
            // Each line shows the name followed by the count in brackets, e.g. a playlist named
            // Road with 12 songs reads "Road (12)".
            names.add(playList.name + " (" + playList.count + ")");
        }
        ListView listView = view.findViewById(R.id.playlist_ListView);
        listView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, item, position, id) -> addTo(mPlayLists.get(position).id));
        EditText nameEditText = view.findViewById(R.id.new_playlist_EditText);
        view.findViewById(R.id.create_playlist_Button).setOnClickListener(v -> {
            String name = nameEditText.getText().toString().trim();
            // Trimming first means a name of only spaces counts as empty and creates nothing.
            if (!TextUtils.isEmpty(name)) {
                // createPlayList returns a long id, which is cast to int for addTo.
                addTo((int) MusicDataSourceImpl.getInstance(getContext()).createPlayList(name));
            }
        });
    }

    private void addTo(int playlistId) {
        MusicDataSourceImpl.getInstance(getContext()).addToPlayList(playlistId, mMusicInfoBean);
        EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
        dismiss();
    }
}
