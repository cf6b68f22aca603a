// Stand-in for ExoPlayer 2.7's SimpleExoPlayer: hands playback on to android.media.MediaPlayer.
// Prepared gives STATE_READY (and starts when playWhenReady), completion STATE_ENDED, an error
// onPlayerError; a change of playWhenReady is reported with the current state, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final List<ExoPlayer.EventListener> mListeners = new ArrayList<>();
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        mContext = context;
        mMediaPlayer.setOnPreparedListener(mp -> {
            if (mPlayWhenReady) mp.start();
            setState(STATE_READY);
        });
        mMediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            error(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void addListener(ExoPlayer.EventListener listener) {
        mListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        mMediaPlayer.reset();
        mState = STATE_BUFFERING;
        try {
            mMediaPlayer.setDataSource(mContext, ((ExtractorMediaSource) mediaSource).getUri());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // ExoPlayer reports a source failure later, never from inside prepare.
            mHandler.post(() -> error(new ExoPlaybackException(e.toString())));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) return;
        mPlayWhenReady = playWhenReady;
        if (mState == STATE_READY) {
            if (playWhenReady) mMediaPlayer.start();
            else mMediaPlayer.pause();
        }
        for (ExoPlayer.EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(playWhenReady, mState);
        }
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void seekTo(long positionMs) {
        if (mState == STATE_READY) mMediaPlayer.seekTo((int) positionMs);
    }

    public long getCurrentPosition() {
        return mState == STATE_READY || mState == STATE_ENDED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mState == STATE_READY || mState == STATE_ENDED ? mMediaPlayer.getDuration() : 0;
    }

    public void release() {
        mMediaPlayer.release();
    }

    private void setState(int state) {
        mState = state;
        for (ExoPlayer.EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    private void error(ExoPlaybackException error) {
        mState = STATE_IDLE;
        for (ExoPlayer.EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerError(error);
        }
    }
}
