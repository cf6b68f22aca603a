package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the playback screens: registers the fragment with EventBus while its views exist, reports
 * the playing position every 500 ms while resumed and a track is loaded, and the playing song each
 * time the service posts its position.
 */
public abstract class ProgressFragment extends BaseFragment {
    private static final long PROGRESS_INTERVAL = 500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long total = ServiceManager.getInstance().getDuration();
            if (total > 0) {
                onProgress(ServiceManager.getInstance().getCurrentPosition(), total);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The service posts the playlist position of each track it starts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingPosition(Integer position) {
        MusicInfoBean song = PlayListManager.getInstance().getPlayingMusicInfo();
        if (song != null) {
            onMusicEvent(song, position);
        }
    }

    public abstract void onProgress(long current, long total);

    public abstract void onMusicEvent(MusicInfoBean songBean, int changeType);
}
