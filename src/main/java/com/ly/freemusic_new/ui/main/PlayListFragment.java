/*
 * Shows the user's playlists in a list and lets the user add a new one by name. onActivityCreated
 * wires the new-playlist button and the RecyclerView, then calls loadPlayLists, which reads every
 * playlist title on the io scheduler and hands the emitted list to the adapter on the main thread.
 * The dialog's OK path creates the playlist, posts PLAYLIST_COUNT on EventBus and then reloads the
 * list through the same loadPlayLists path. mAdapter has to exist before any load runs, because
 * onNext writes straight into it.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.constant.CountEvent;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.adapter.LibraryGroupAdapter;
import com.ly.freemusic_new.util.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The user's playlists with their song counts; a tap opens the playlist (USER_PLAYLIST), the button makes
 * a new one.
 */
public class PlayListFragment extends BaseFragment {

    private LibraryGroupAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        view.findViewById(R.id.new_playlist_Button).setOnClickListener(v -> showNewPlayListDialog());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built for the USER_PLAYLIST type, and the listener inherited from
        // BaseFragment is passed to it.
        mAdapter = new LibraryGroupAdapter(FragmentConstants.USER_PLAYLIST);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(mAdapter);
        // Loading runs last, after mAdapter is assigned, so the result always has an adapter to
        // land in.
        loadPlayLists();
    }

    private void showNewPlayListDialog() {
        EditText nameEditText = new EditText(getContext());
        nameEditText.setHint(R.string.playlist_name);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.new_playlist)
                .setView(nameEditText)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Trimming makes a name of only spaces count as empty; an empty name creates
                    // nothing and the dialog simply closes.
                    String name = nameEditText.getText().toString().trim();
                    if (!name.isEmpty()) {
                        MusicDataSourceImpl.getInstance(MusicApp.mContext).createPlayList(name);
                        // The count event goes out before the reload, so listeners hear of the new
                        // playlist as soon as it is created.
                        EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                        loadPlayLists();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void loadPlayLists() {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayListTitleBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one item is requested, so only the first list the source emits is
                        // shown; each reload makes a new subscription.
                        s.request(1);
                    }

                    @Override
                    public void onNext(List<PlayListTitleBean> list) {
                        mAdapter.setData(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; the list keeps whatever it showed before.
                        L.d("PlayListFragment", " onError : " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
