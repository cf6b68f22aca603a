/*
 * Sends the app's playback controls to MusicService in two ways. Commands go out as intents tagged
 * with an action and passed to startService, while position, duration and state queries go through
 * the IPlayService object received when binding. startMusicService must run first: it starts the
 * service, in the foreground from Android O on, and then binds with the same intent. Until the
 * connection callback arrives, mService is null, so the queries return 0, false or null and a seek
 * is dropped. One shared instance holds the binding state.
 */
package com.ly.freemusic_new.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.manager.constant.PlayConstants;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.service.IPlayService;
import com.ly.freemusic_new.service.MusicService;

public class ServiceManager {

    private static ServiceManager INSTANCE;
    /**
     * Set from onServiceConnected, which the platform calls on the main thread after binding
     * completes, so every reader checks it for null first.
     */
    private IPlayService mService;
    private MusicServiceConnection mMusicServiceConnection = null;
    /**
     * Kept so that bindMusicService binds with the same intent startMusicService just built;
     * binding before that intent exists would pass null.
     */
    private Intent intent = null;
    /**
     * Guards unbindMusicService so a second call does nothing, since unbinding a connection that
     * is no longer registered makes the platform throw IllegalArgumentException.
     */
    private boolean mIsBound = false;

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized ServiceManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServiceManager();
        }
        return INSTANCE;
    }

    public void startMusicService() {
        try {
            intent = new Intent(MusicApp.mContext, MusicService.class);
            // From Android O, the platform restricts startService for apps in the background, so
            // startForegroundService is used there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MusicApp.mContext.startForegroundService(intent);
            } else {
                MusicApp.mContext.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding still runs when starting failed, because the exception above is only printed.
        bindMusicService();
    }

    private void bindMusicService() {
        mMusicServiceConnection = new MusicServiceConnection();
        MusicApp.mContext.bindService(intent, mMusicServiceConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void unbindMusicService() {
        if (mMusicServiceConnection != null && mIsBound) {
            MusicApp.mContext.unbindService(mMusicServiceConnection);
            mIsBound = false;
        }
    }

    /**
     * Forwarded only once bound; a seek made before the connection arrives has no effect.
     */
    public void slide(int slideProgress) {
        if (mService != null) {
            mService.slide(slideProgress);
        }
    }

    public long getCurrentPosition() {
        // Before binding this returns 0 rather than a real position; for example, the same call
        // made a moment later could return 5000 once mService is set.
        return (mService == null) ? 0 : mService.getCurrentPosition();
    }

    public long getDuration() {
        return (mService == null) ? 0 : mService.getDuration();
    }

    /**
     * Each command builds a new intent that differs only in its action, and startService delivers
     * it to the service, creating the service first if it is not running.
     */
    public void play() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_PLAY);
        MusicApp.mContext.startService(intent);
    }

    public void next() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_NEXT);
        MusicApp.mContext.startService(intent);
    }

    public void previous() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_PREVIOUS);
        MusicApp.mContext.startService(intent);
    }

    public void continuePlay() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_CONTINUE);
        MusicApp.mContext.startService(intent);
    }

    public void pause() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_PAUSE);
        MusicApp.mContext.startService(intent);
    }

    public void dismiss() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_DISMISS);
        MusicApp.mContext.startService(intent);
    }

    public void clear() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayConstants.PlayActionConstants.ACTION_CLEAR);
        MusicApp.mContext.startService(intent);
    }

    /**
     * A null result here means the service is not bound yet; it is not a PlayStatus value.
     */
    public PlayStatus getStatus() {
        if (mService != null) {
            return mService.getStatus();
        }
        return null;
    }

    public boolean isPause() {
        if (mService != null) {
            return mService.isPause();
        }
        return false;
    }

    public boolean isPlaying() {
        if (mService != null) {
            return mService.isPlaying();
        }
        return false;
    }

    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the binder returned by the service to implement IPlayService; any
            // other binder type throws ClassCastException here.
            mService = (IPlayService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
