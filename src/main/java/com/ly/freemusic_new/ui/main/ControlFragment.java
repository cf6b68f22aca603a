/*
 * Drives the bottom mini player from two directions. Taps are forwarded to ServiceManager (play
 * toggle, next) or open the full player, while song changes, status changes and progress arrive
 * through the ProgressFragment hooks and the EventBus subscriber and update the views.
 * onActivityCreated must have bound the views before any of those callbacks run. onResume re-reads
 * the current song and status so the views match the player on every return, not only after the
 * next event.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mini player at the bottom of MainActivity: the playing song, its art, play/pause, next and
 * progress; a tap opens MusicPlayerActivity. With nothing queued its taps do nothing.
 */
public class ControlFragment extends ProgressFragment implements View.OnClickListener {
    private ImageView mArtImageView;
    private TextView mSongNameTextView;
    private TextView mSingerTextView;
    private ImageView mPlayImageView;
    private ProgressBar mProgressBar;

    public static ControlFragment getInstance() {
        return new ControlFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_control, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mArtImageView = (ImageView) view.findViewById(R.id.control_art);
        mSongNameTextView = (TextView) view.findViewById(R.id.control_song_name);
        mSingerTextView = (TextView) view.findViewById(R.id.control_singer);
        mPlayImageView = (ImageView) view.findViewById(R.id.control_play);
        mProgressBar = (ProgressBar) view.findViewById(R.id.control_progress);
        mPlayImageView.setOnClickListener(this);
        view.findViewById(R.id.control_next).setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicInfoBean song = PlayListManager.getInstance().getPlayingMusicInfo();
        // With an empty queue there is no song to show, so only the play icon is refreshed.
        if (song != null) {
            onMusicEvent(song, PlayListManager.getInstance().getPosition());
        }
        onMusicStatus(ServiceManager.getInstance().getStatus());
    }

    @Override
    public void onClick(View v) {
        // With nothing queued, play, next and the full player would have no song, so every tap is
        // ignored.
        if (PlayListManager.getInstance().getPlayingMusicInfo() == null) return;
        switch (v.getId()) {
            case R.id.control_play:
                ServiceManager.getInstance().play();
                break;
            case R.id.control_next:
                ServiceManager.getInstance().next();
                break;
            // The only other view given this listener is the root, so a tap anywhere else on the
            // bar opens the full player.
            default:
                startActivity(new Intent(getActivity(), MusicPlayerActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus status) {
        // The icon shows what a tap does: pause while playing or starting, play otherwise.
        boolean playing = status == PlayStatus.PLAY || status == PlayStatus.START;
        mPlayImageView.setImageResource(playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp);
        // NONE means nothing is loaded, so the bar is reset; other non-playing states keep their
        // progress here.
        if (status == PlayStatus.NONE) {
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Both values are cut to int for the ProgressBar; setting the max first keeps the new
        // progress from being clamped to the old range.
        mProgressBar.setMax((int) total);
        mProgressBar.setProgress((int) current);
    }

    @Override
    public void onMusicEvent(MusicInfoBean songBean, int changeType) {
        mSongNameTextView.setText(songBean.title);
        mSingerTextView.setText(songBean.singer);
        // A new song restarts the bar at zero until the next onProgress call.
        mProgressBar.setProgress(0);
        // Artwork is loaded as a circle, with the default loading icon shown while it loads.
        ImageLoaderManager.imageLoaderCircle(mArtImageView, R.mipmap.icon_loading_default, songBean.artwork_url);
    }
}
