/*
 * Runs background music playback around one ExoPlayer instance. Start commands, bound-client
 * calls, broadcasts and player callbacks are all turned into changes of the shared state field,
 * and a foreground notification is kept in step with it. Songs come from the PlayListManager
 * singleton. startMediaPlayer records each song, builds its URI (a local file or a remote stream)
 * and prepares the player. The player listener then moves the state to PLAY, advances at the end
 * of a song, or retries with another client id on error. State changes are posted on the default
 * EventBus, and so is the playlist position of each newly started song.
 */
package com.ly.freemusic_new.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.NotificationHelper;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.constant.LoadingStatus;
import com.ly.freemusic_new.manager.constant.PlayConstants;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.manager.constant.ReceiverConstants;
import com.ly.freemusic_new.ui.main.LockScreenActivity;
import com.ly.freemusic_new.util.GsonUtils;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends Service {
    private static final String TAG = "MusicService";

    /**
     * Durations in milliseconds: MIN is 60,000 and HOUR is 3,600,000.
     */
    private static final long MIN = 1000 * 60;
    private static final long HOUR = 1000 * 60 * 60;
    /**
     * Used only by the empty notification shown from onCreate; the playback notification uses
     * PlayConstants.NOTIFICATION_FLAG instead.
     */
    private static final int NOTIFICATION_ID = 1;

    private MusicPlayingBroadcastReceiver broadcast;
    private SimpleExoPlayer mExoPlayer;

    /**
     * Load progress of the current source: START when startMediaPlayer begins, PREPARED on READY,
     * ERROR on a player error, COMPLETED after an end. It stays null until the first song.
     * Position and duration are reported only while it is PREPARED.
     */
    private LoadingStatus loadingStatus;
    /**
     * Status posted to EventBus subscribers. NONE means nothing is loaded or the list was cleared,
     * and it blocks the next, previous, dismiss and pause intents and the media buttons.
     */
    private PlayStatus state = PlayStatus.NONE;
    /**
     * Keeps the receiver from being registered twice by this instance.
     */
    private boolean isRegister = false;
    /**
     * Set only when a starting call paused playback that was running. It decides whether the end
     * of the call resumes playback.
     */
    private boolean isPhoneIntercept = false;
    /**
     * Errors of the song now loading since it was chosen or since the user's last command.
     */
    private int errorCount = 0;

    /**
     * The source most recently passed to prepare; each new song replaces it.
     */
    private MediaSource mMediaSource;
    /**
     * Both factories are built once in initPlayer and reused for every song's
     * ExtractorMediaSource.
     */
    private DataSource.Factory mDataSourceFactory;
    private ExtractorsFactory mExtractorsFactory;

    /**
     * Order matters: on API 26+ the service enters the foreground first. The player is created
     * before the receiver exists, so no broadcast can reach a null player from here.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, " Service Created ");
        super.onCreate();
        initNotification();
        initPlayer();
        if (!isRegister) {
            register();
            isRegister = true;
        }
    }

    private void initPlayer(){
        try{
            // The second DefaultAllocator argument is the size of each individual allocation, 40 ×
            // 1024 × 1024 = 41,943,040 bytes. true trims the allocator when it is reset.
            DefaultLoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 40 * 1024 * 1024));
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(MusicService.this,
                    new DefaultTrackSelector(), loadControl);
            mExoPlayer.addListener(mEventListener);

            // The user agent is derived from the package name; the null listener means no transfer
            // events are reported.
            mDataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, getPackageName()), null);
            mExtractorsFactory = new DefaultExtractorsFactory();
        }catch (Exception e){
            e.printStackTrace();
            initPlayer();
        }

    }

    /**
     * Any action resets errorCount, so each user command restarts the retry budget for the current
     * song. START_STICKY lets the system recreate the service with a null intent, which the null
     * check below absorbs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, " Service StartCommand ");
        if (intent != null && intent.getAction() != null) {
            Log.d(TAG, " onStartCommand action: " + intent.getAction());
            errorCount = 0;
            // ACTION_PLAY toggles. If the player is playing or buffering with playWhenReady set,
            // it pauses. From PAUSE or DISMISS it resumes in place without reloading. In START,
            // STOP or NONE, or with playWhenReady already false, it reloads the current song
            // through play().
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_PLAY)) {
                if (mExoPlayer == null) {
                    play();
                }else if(mExoPlayer.getPlayWhenReady()){
                    pause();
                }else if(state == PlayStatus.PAUSE){
                    state = PlayStatus.PLAY;
                    mExoPlayer.setPlayWhenReady(true);
                    startForeground();
                }else if(state == PlayStatus.DISMISS){
                    state = PlayStatus.PLAY;
                    mExoPlayer.setPlayWhenReady(true);
                    startForeground();
                }else{
                    play();
                }

                // Posts the state that results from whichever branch ran, so the UI sees PAUSE,
                // PLAY or START.
                EventBus.getDefault().post(state);
            }
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_NEXT)) {
                if (state != PlayStatus.NONE) {
                    next();
                }
            }
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_PREVIOUS)) {
                if (state != PlayStatus.NONE) {
                    previous();
                }
            }
            // Unlike ACTION_PLAY, this always reloads the current song from its beginning.
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_CONTINUE)) {
                play();
            }
            // NONE is posted before dismiss, and READY callbacks that arrive afterwards are
            // ignored.
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_CLEAR)) {
                state = PlayStatus.NONE;
                EventBus.getDefault().post(state);
                dismiss();
            }
            // Keeps the song loaded but paused, with the notification removed; a later ACTION_PLAY
            // resumes from DISMISS.
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_DISMISS)) {
                if (state != PlayStatus.NONE) {
                    state = PlayStatus.DISMISS;
                    EventBus.getDefault().post(state);
                    dismiss();
                }
            }

            // Changes only the field. The player and the notification are left as they are, and
            // nothing is posted.
            if (intent.getAction().equals(PlayConstants.PlayActionConstants.ACTION_PAUSE)) {
                if (state != PlayStatus.NONE) {
                    state = PlayStatus.PAUSE;
                }
            }
        }
        return Service.START_STICKY;
    }

    /**
     * stopForeground(true) removes the notification. Marking it CLOSE makes the next
     * openOrCloseNotification call startForeground again instead of updating.
     */
    private void dismiss() {
        if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
            mExoPlayer.setPlayWhenReady(false);
        }
        stopForeground(true);
        NotificationHelper.getInstance().setNotificationStatus(NotificationHelper.NotificationStatus.CLOSE);
    }

    /**
     * Below API 26 nothing is shown here; the playback notification appears with the first play.
     */
    private void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "initNotification";
            createNotificationChannel(channelId, "Background Service");
            Notification.Builder builder =
                    new Notification.Builder(getApplicationContext(), channelId);

            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName) {
        // IMPORTANCE_LOW shows the notification without sound. Creating a channel that already
        // exists does not duplicate it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder acts on this one service and player.
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegister();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
    }

    /**
     * Local binder: clients call these methods directly. Each one delegates to the service or
     * reads its fields.
     */
    public class MyBinder extends Binder implements IPlayService {

        @Override
        public void play() {
            MusicService.this.play();
        }

        @Override
        public void pause() {
            MusicService.this.pause();
        }

        @Override
        public void continuePlay() {
            MusicService.this.continuePlay();
        }

        @Override
        public void next() {
            MusicService.this.next();
        }

        @Override
        public void previous() {
            MusicService.this.previous();
        }

        @Override
        public void slide(int pos) {
            // pos is in milliseconds, as ExoPlayer's seekTo expects; the int is widened to long.
            if (mExoPlayer != null) {
                mExoPlayer.seekTo(pos);
            }
        }

        @Override
        public long getCurrentPosition() {
            if (mExoPlayer != null) {
                // Returns 0 from the time startMediaPlayer sets START until READY is seen for the
                // new source.
                if(loadingStatus == LoadingStatus.PREPARED){
                    return mExoPlayer.getCurrentPosition();
                }
            }
            return 0;
        }

        @Override
        public long getDuration() {
            if (mExoPlayer != null) {
                if(loadingStatus == LoadingStatus.PREPARED){
                    return mExoPlayer.getDuration();
                }
            }
            return 0;
        }

        @Override
        public PlayStatus getStatus() {
            return state;
        }

        @Override
        public boolean isPause() {
            // True only for an explicit PAUSE, while isPlaying reads the player itself.
            if (state == PlayStatus.PAUSE) return true;
            return false;
        }

        @Override
        public boolean isPlaying() {
            if (mExoPlayer != null) {
                // playWhenReady is also true while the player is buffering or waiting for a source
                // that is not ready yet.
                return mExoPlayer.getPlayWhenReady();
            }
            return false;
        }
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at run time. The other four
     * actions share the same receiver.
     */
    private void register() {
        broadcast = new MusicPlayingBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(PlayConstants.ACTION_SCREEN_CLOSE);
        filter.addAction(ReceiverConstants.CALL_PHONE);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(broadcast, filter);
    }

    private void unRegister() {
        unregisterReceiver(broadcast);
    }

    /**
     * Saves the song to recent plays and to preferences, then posts START, before checking whether
     * it has a path. A song without one is therefore still recorded and announced, but no source
     * is prepared for it.
     */
    private void startMediaPlayer(MusicInfoBean musicInfoBean) {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).saveRecentPlay(musicInfoBean);
        saveMusic(musicInfoBean);
        int position = PlayListManager.getInstance().getPosition();
        // A negative position is not posted.
        if (position >= 0) {
            EventBus.getDefault().post(position);
        }
        loadingStatus = LoadingStatus.START;
        state = PlayStatus.START;
        EventBus.getDefault().post(state);
        try {
            L.d(TAG, " musicInfoBean.path : " + musicInfoBean.path);
            if(musicInfoBean.path == null) {
                return;
            }

            boolean noAudioExtension = true;
            String path;
            // A local filePath takes precedence over the remote path.
            if (TextUtils.isEmpty(musicInfoBean.filePath)) {
                // remote streams without a known audio extension need the client id appended
                noAudioExtension = !musicInfoBean.path.endsWith(".mp4") && !musicInfoBean.path.endsWith(".3gp")
                        && !musicInfoBean.path.endsWith(".wav") && !musicInfoBean.path.endsWith(".aac")
                        && !musicInfoBean.path.endsWith(".mp3") && !musicInfoBean.path.endsWith(".mp2")
                        && !musicInfoBean.path.endsWith(".wma") && !musicInfoBean.path.endsWith(".m4a")
                        && !musicInfoBean.path.endsWith(".ac3");
                // For example, a path ending in /stream gets ?client_id= and the current id
                // appended, while a path ending in .mp3 is used unchanged. Paths from the one
                // excluded host are never given an id.
                if (noAudioExtension && !musicInfoBean.path.contains("dl.stream.qqmusic.qq.com")) {
                    path = musicInfoBean.path + "?client_id=" + ClientIdManager.getInstance().getCurrentClientId();
                } else {
                    path = musicInfoBean.path;
                }
            } else {
                path = musicInfoBean.filePath;
            }
            L.d(TAG, " path : " + path );
            Uri uri = Uri.parse(path);
            // The null handler and listener mean load errors arrive only through
            // mEventListener.onPlayerError.
            mMediaSource = new ExtractorMediaSource(uri, mDataSourceFactory, mExtractorsFactory, null, null);
            // Preparing replaces whatever source was loaded before. playWhenReady starts playback
            // as soon as READY is reached.
            mExoPlayer.prepare(mMediaSource);
            mExoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            L.d(TAG, " Exception : " + e.getMessage());
        }
    }

    /**
     * Always reloads the song the playlist marks as playing, from its beginning.
     */
    private void play() {
        MusicInfoBean musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        startMediaPlayer(musicInfoBean);
        startForeground();
    }

    /**
     * Posts nothing itself; callers such as the noisy-audio branch post the state.
     */
    private void pause() {
        state = PlayStatus.PAUSE;
        if (mExoPlayer.getPlayWhenReady()) {
            mExoPlayer.setPlayWhenReady(false);
        }
        startForeground();
    }

    /**
     * Resumes the player and refreshes the notification but leaves state as it is.
     */
    private void continuePlay() {
        mExoPlayer.setPlayWhenReady(true);

        startForeground();
    }

    private void next() {
        // A new song gets the full retry budget in onPlayerError.
        errorCount = 0;
        MusicInfoBean nextMusic = PlayListManager.getInstance().getNextMusicInfo();
        startMediaPlayer(nextMusic);
        startForeground();
    }

    private void previous() {
        errorCount = 0;
        MusicInfoBean previousMusic = PlayListManager.getInstance().getPreviousMusicInfo();
        startMediaPlayer(previousMusic);
        startForeground();
    }

    /**
     * Stores the song as JSON in preferences, overwriting the previous one.
     */
    private void saveMusic(MusicInfoBean musicInfoBean) {
        String json = GsonUtils.createJsonString(musicInfoBean);
        PreferencesUtility.getInstance(MusicApp.mContext).setMusicJson(json);
    }

    /**
     * Remote artwork (http or https) is loaded asynchronously, and the notification appears only
     * when the bitmap arrives. Any other case shows it right away without artwork. Exceptions are
     * logged and swallowed.
     */
    private void startForeground() {
        try {
            MusicInfoBean musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
            if (musicInfoBean == null || musicInfoBean.artwork_url == null) {
                openOrCloseNotification(null);
            } else {
                if (musicInfoBean.artwork_url.startsWith("http")) {
                    getBitmap(musicInfoBean.artwork_url);
                } else
                    openOrCloseNotification(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide delivers onResourceReady on the main thread; a failed load never calls it.
     */
    private void getBitmap(String url) {
        Glide.with(MusicApp.mContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            openOrCloseNotification(resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * An inner class, so it calls the service's private methods and fields directly.
     */
    private class MusicPlayingBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            Log.d(TAG, " onReceive action: " + action);

            if (action == null) {
                return;
            }

            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // audio output is about to change, pause playback
                pause();
                // Posted here because pause() does not post.
                EventBus.getDefault().post(state);
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                // For example, a screen-on time of 100,000, an alive time of 30,000 and an off
                // time of 120,000 give 10,000. The result is only logged.
                long screenOffTime = PreferencesUtility.getScreenOffTime();
                long time = PreferencesUtility.getScreenOnTime() + PreferencesUtility.getScreenAliveTime() - screenOffTime;
                L.d(TAG, " screenOnTime - screenOffTime : " + time);
                L.d(TAG, " state : " + state);
                // The lock screen opens whenever the preference is on, whatever the playback
                // state. A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start
                // one.
                if (PreferencesUtility.isShowLocker()) {
                    Intent lockScreenIntent = new Intent(MusicService.this, LockScreenActivity.class);
                    lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockScreenIntent);
                }
            } else if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // Supplies the on time used by the next screen-off calculation.
                PreferencesUtility.setScreenOnTime(System.currentTimeMillis());
            } else if (ReceiverConstants.CALL_PHONE.equalsIgnoreCase(action)) {
                onPhonePlayingEvent(intent);
            } else if (PlayConstants.ACTION_SCREEN_CLOSE.equalsIgnoreCase(action)) {
                // Only logs and reads preference values; no state is changed.
                L.d(TAG, " screenOffTime : " + PreferencesUtility.getScreenOffTime());
                L.d(TAG, " screenOnTime : " + PreferencesUtility.getScreenOnTime());
                L.d(TAG, " isAutoCLean : " + PreferencesUtility.isAutoClean());
                PreferencesUtility.getAutoCleanPercent();
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                // a press sends a key down and a key up: it acts once, on the up, as the intents
                // do only while something is loaded
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && state != PlayStatus.NONE) {
                    // Other key codes are ignored.
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            // Neither next nor previous posts state directly; START and PLAY
                            // follow from startMediaPlayer and the READY callback.
                            MusicService.this.next();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            MusicService.this.previous();
                            break;
                        // The headset button toggles only between PAUSE and PLAY. In the other
                        // loaded states nothing changes, but the state is still posted.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            if (state.equals(PlayStatus.PAUSE)) {
                                if (mExoPlayer != null) {
                                    mExoPlayer.setPlayWhenReady(true);
                                    state = PlayStatus.PLAY;
                                }
                            } else if (state.equals(PlayStatus.PLAY)) {
                                if (mExoPlayer != null) {
                                    mExoPlayer.setPlayWhenReady(false);
                                    state = PlayStatus.PAUSE;
                                }
                            }
                            EventBus.getDefault().post(state);
                            break;
                    }
                }
            }
        }
    }

    /**
     * A missing extra counts as idle. The flag is set only if playback was running when the call
     * started, so a song the user had paused stays paused after the call. Any non-going value
     * clears the flag, but only idle can resume playback.
     */
    private void onPhonePlayingEvent(Intent intent) {
        int callState = intent.getIntExtra(ReceiverConstants.CALL_PHONE_INTENT, ReceiverConstants.CALL_PHONE_IDLE);
        if (callState == ReceiverConstants.CALL_PHONE_GOING) {
            // call started: pause and remember that the call interrupted playback
            if (mExoPlayer == null) return;
            if (mExoPlayer.getPlayWhenReady()) {
                pause();
                isPhoneIntercept = true;
            }
        } else {
            // call ended: resume only if the call paused playback
            if (isPhoneIntercept && callState == ReceiverConstants.CALL_PHONE_IDLE && state == PlayStatus.PAUSE && mExoPlayer != null) {
                state = PlayStatus.PLAY;
                mExoPlayer.setPlayWhenReady(true);
                startForeground();
            }
            isPhoneIntercept = false;
        }
    }

    private void openOrCloseNotification(Bitmap bitmap) {
        // While the notification is open, it is updated, a null bitmap included. Otherwise the
        // service moves to the foreground with id NOTIFICATION_FLAG and the status is marked OPEN.
        if (NotificationHelper.getInstance().getmNotificationStatus() == NotificationHelper.NotificationStatus.OPEN) {
            NotificationHelper.getInstance().updateNotification(bitmap);
            L.d(TAG, "更新Notification");
        } else {
            L.d(TAG, "创建Notification");
            startForeground(PlayConstants.NOTIFICATION_FLAG, NotificationHelper.getInstance().getNotification(bitmap));
            NotificationHelper.getInstance().setNotificationStatus(NotificationHelper.NotificationStatus.OPEN);
        }
    }


    /**
     * The listener interface needs every callback; only state changes and errors act on playback.
     */
    private ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            L.d("EventListener", " onTracksChanged ");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            L.d("EventListener", " onLoadingChanged ");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Buffering and idle states are only logged.
            switch (playbackState) {
                case Player.STATE_READY: {
                    // READY is ignored after a clear (NONE). PAUSE and DISMISS are kept so that a
                    // source becoming ready or stopped while paused is not reported as playing.
                    if (state != PlayStatus.NONE) {
                        loadingStatus = LoadingStatus.PREPARED;
                        if (state != PlayStatus.PAUSE && state != PlayStatus.DISMISS)
                            state = PlayStatus.PLAY;
                        EventBus.getDefault().post(state);
                    }
                }
                break;
                // next() runs first and sets the new source's status to START. COMPLETED then
                // overwrites it, so position and duration read 0 until that source reaches READY.
                // After an error the end is ignored and nothing advances.
                case Player.STATE_ENDED: {
                    if(loadingStatus != LoadingStatus.ERROR){
                        next();
                        loadingStatus = LoadingStatus.COMPLETED;
                    }
                }
                break;
            }
            L.d("EventListener", " onPlayerStateChanged playWhenReady : " + playWhenReady + " playbackState : " + playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // ERROR stops the following STATE_ENDED from advancing. The song is replayed once with
            // each other client id (the ClientIdManager call runs before play(), so the retried
            // path is built after it); after that it stops, and ACTION_PLAY loads it again.
            loadingStatus = LoadingStatus.ERROR;
            // For example, with three configs: the first error makes errorCount 1 and retries, the
            // second makes it 2 and retries, and the third makes it 3, which stops playback. That
            // gives three attempts in all.
            if (++errorCount < ClientIdManager.getInstance().getClientIdBean().configs.size()) {
                ClientIdManager.getInstance().setCurrentPosition();
                play();
            } else {
                state = PlayStatus.STOP;
                mExoPlayer.setPlayWhenReady(false);
                EventBus.getDefault().post(state);
            }
            L.d("EventListener", " onPlayerError " + error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };
}
