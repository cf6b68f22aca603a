/*
 * Builds and posts the ongoing media-control notification for the song that PlayListManager
 * reports as playing. init must run first, because it takes the system NotificationManager and, on
 * Android 8+, creates the low-importance channel that the builder names. Each update fills custom
 * RemoteViews with the song's text and artwork and wires its buttons to PendingIntents that open
 * MusicPlayerActivity or send actions to MusicService, then reposts under one fixed id. When no
 * bitmap is given and the artwork is a remote URL, Glide fetches it and its callback reposts with
 * the loaded bitmap. A separate OPEN/CLOSE status is only stored for callers.
 */
package com.ly.freemusic_new.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.constant.PlayConstants;
import com.ly.freemusic_new.service.MusicService;
import com.ly.freemusic_new.ui.main.MusicPlayerActivity;

/**
 * 管理通知栏显示
 */

public class NotificationHelper {

    private static NotificationHelper helper;
    /**
     * createChannel registers this id and getNotification passes the same id to the builder on
     * Android 8+, so the two must stay equal.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "notification_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME = "Y Music";

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (helper == null) {
            synchronized (NotificationHelper.class) {
                helper = new NotificationHelper();
            }
        }
        return helper;
    }

    /**
     * Null until init runs; updateNotification checks for that, while createChannel relies on init
     * having set it just before.
     */
    private NotificationManager mNotificationManager;

    /**
     * Call this before the first update; the manager has to be assigned before createChannel uses
     * it.
     */
    public void init(Context context) {
        this.mNotificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        createChannel();
    }

    private void createChannel() {
        // Notification channels exist only from API 26; on older releases getNotification silences
        // sound and vibration itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the notification without sound, and lights and vibration are
            // switched off below, so the light colour is never shown.
            NotificationChannel channel =
                    new NotificationChannel( NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW );
            channel.enableLights( false );
            channel.setLightColor( Color.RED );
            channel.setVibrationPattern( null );
            channel.enableVibration( false );
            mNotificationManager.createNotificationChannel( channel );
        }
    }

    /**
     * Builds the notification without posting it. bitmap is the artwork, or null to let the views
     * show a local URI or the default icon, or start a Glide load.
     */
    public Notification getNotification(Bitmap bitmap) {
        MusicInfoBean musicInfo = PlayListManager.getInstance().getPlayingMusicInfo();
        NotificationCompat.Builder builder;
        // On Android 8+ the builder must name the channel that createChannel registered; the
        // one-argument constructor serves older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder( MusicApp.mContext, NOTIFICATION_CHANNEL_ID );
        } else {
            builder = new NotificationCompat.Builder( MusicApp.mContext );
        }
        RemoteViews remoteViews = getBigRemoteViews( bitmap );
        remoteViews = getSmallRemoteViews( bitmap );
        builder.setCustomBigContentView( remoteViews )
                .setContent( remoteViews )
                .setSound( null )//设置提示音乐
                .setVibrate( new long[]{0, 0, 0, 0, 0, 0} )//设置振动频率
                .setTicker( musicInfo.title )//设置文字前两个系统会显示到Notification的左上脚,称为状态栏上显示的提示
                .setPriority( Integer.MAX_VALUE )//优先级
                .setWhen( System.currentTimeMillis() )
                .setSmallIcon( R.mipmap.icon_loading_default );
        Notification notification = builder.build();
        // Together these flags keep the user from swiping the notification away or clearing it
        // with the others.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * The fixed id NOTIFICATION_FLAG makes each call replace the posted notification instead of adding another.
     * Nothing is posted until init has run.
     */
    public void updateNotification(Bitmap bitmap) {
        Notification notification = getNotification( bitmap );
        if (mNotificationManager != null)
            mNotificationManager.notify( PlayConstants.NOTIFICATION_FLAG, notification );
    }


    /**
     * Maps a type code to what a control does: 0 opens MusicPlayerActivity, while 1 previous, 2
     * next, 3 dismiss and 4 play are sent to MusicService, and any other code returns null. The
     * service intents share request code 0 but differ in action, and PendingIntent matching
     * compares actions, so they stay separate.
     */
    public PendingIntent getPendingIntent(int type) {
        PendingIntent pendingIntent = null;
        Intent toIntent;
        switch (type) {
            case 0: {
                toIntent = new Intent( MusicApp.mContext, MusicPlayerActivity.class );
                pendingIntent = PendingIntent.getActivity( MusicApp.mContext, 0, toIntent, PendingIntent.FLAG_UPDATE_CURRENT );
            }
            break;
            case 1: {
                toIntent = new Intent( MusicApp.mContext, MusicService.class );
                toIntent.setAction( PlayConstants.PlayActionConstants.ACTION_PREVIOUS );
                pendingIntent = PendingIntent.getService( MusicApp.mContext, 0, toIntent, 0 );
            }
            break;
            case 2: {
                toIntent = new Intent( MusicApp.mContext, MusicService.class );
                toIntent.setAction( PlayConstants.PlayActionConstants.ACTION_NEXT );
                pendingIntent = PendingIntent.getService( MusicApp.mContext, 0, toIntent, 0 );
            }
            break;
            case 3: {
                toIntent = new Intent( MusicApp.mContext, MusicService.class );
                toIntent.setAction( PlayConstants.PlayActionConstants.ACTION_DISMISS );
                pendingIntent = PendingIntent.getService( MusicApp.mContext, 0, toIntent, 0 );
            }
            break;
            //暂停继续
            case 4: {
                toIntent = new Intent( MusicApp.mContext, MusicService.class );
                toIntent.setAction( PlayConstants.PlayActionConstants.ACTION_PLAY );
                pendingIntent = PendingIntent.getService( MusicApp.mContext, 0, toIntent, 0 );
            }
            break;
        }
        return pendingIntent;
    }


    public enum NotificationStatus {

        OPEN,

        CLOSE

    }

    /**
     * Starts as CLOSE; in this class only the setter and the getter below touch it.
     */
    private NotificationStatus mNotificationStatus = NotificationStatus.CLOSE;

    public void setNotificationStatus(NotificationStatus status) {
        mNotificationStatus = status;
    }

    public NotificationStatus getmNotificationStatus() {
        return mNotificationStatus;
    }

    /**
     * Fills the big layout with the playing song's title and singer, the given bitmap or the
     * default icon, and click intents from getPendingIntent; unlike the small variant it never
     * starts an image load.
     */
    public RemoteViews getBigRemoteViews(Bitmap bitmap) {
        MusicInfoBean musicInfo = PlayListManager.getInstance().getPlayingMusicInfo();
        RemoteViews remoteViews = new RemoteViews( MusicApp.mContext.getPackageName(), R.layout.layout_notification_big );
        remoteViews.setTextViewText( R.id.title_TextView, musicInfo.title );
        remoteViews.setTextViewText( R.id.singer_TextView, musicInfo.singer );
        if (bitmap == null) {
            remoteViews.setImageViewResource( R.id.logo_ImageView, R.mipmap.icon_loading_default );
        } else {
            remoteViews.setImageViewBitmap( R.id.logo_ImageView, bitmap );
        }
        remoteViews.setOnClickPendingIntent( R.id.root_big_RelativeLayout, getPendingIntent( 0 ) );
        remoteViews.setOnClickPendingIntent( R.id.previous_ImageView, getPendingIntent( 2 ) );
        remoteViews.setOnClickPendingIntent( R.id.next_ImageView, getPendingIntent( 1 ) );
        remoteViews.setOnClickPendingIntent( R.id.dismiss_ImageView, getPendingIntent( 4 ) );

        remoteViews.setOnClickPendingIntent( R.id.play_pause_ImageView, getPendingIntent( 0 ) );

        return remoteViews;
    }

    /**
     * Fills the small layout and wires its controls. A given bitmap is shown directly; otherwise a
     * local URI is handed to the ImageView, an http(s) URL starts a Glide load whose callback
     * reposts the notification, and a missing URL shows the default icon. While that load runs,
     * the logo view is not set here.
     */
    public RemoteViews getSmallRemoteViews(Bitmap bitmap) {
        MusicInfoBean musicInfo = PlayListManager.getInstance().getPlayingMusicInfo();
        RemoteViews remoteViews = new RemoteViews( MusicApp.mContext.getPackageName(), R.layout.layout_notification_small );
        remoteViews.setTextViewText( R.id.title_TextView, musicInfo.title );
        remoteViews.setTextViewText( R.id.singer_TextView, musicInfo.singer );
        if (bitmap == null) {
            if (musicInfo.artwork_url != null) {
                // startsWith("http") also matches https; any other string, such as a file or
                // content URI, is parsed and shown directly.
                if (musicInfo.artwork_url.startsWith( "http" )) {
                    getBitmap( musicInfo.artwork_url );
                } else {
                    remoteViews.setImageViewUri( R.id.logo_ImageView, Uri.parse( musicInfo.artwork_url ) );
                }
            } else {
                remoteViews.setImageViewResource( R.id.logo_ImageView, R.mipmap.icon_loading_default );
            }
        } else {
            remoteViews.setImageViewBitmap( R.id.logo_ImageView, bitmap );
        }
        remoteViews.setOnClickPendingIntent( R.id.root_small_RelativeLayout, getPendingIntent( 0 ) );
        remoteViews.setOnClickPendingIntent( R.id.previous_ImageView, getPendingIntent( 1 ) );
        remoteViews.setOnClickPendingIntent( R.id.next_ImageView, getPendingIntent( 2 ) );
        remoteViews.setOnClickPendingIntent( R.id.dismiss_ImageView, getPendingIntent( 3 ) );
        Log.d( "NotificationHelper", "ServiceManager.getInstance().isPause()" + ServiceManager.getInstance().isPause() );
        // The icon shows ServiceManager's pause state at build time, so the notification has to be
        // rebuilt when playback pauses or resumes for the icon to change.
        if (ServiceManager.getInstance().isPause()) {
            remoteViews.setImageViewResource( R.id.play_pause_ImageView, R.drawable.ic_play_white_36dp );
        } else {
            remoteViews.setImageViewResource( R.id.play_pause_ImageView, R.drawable.ic_pause_white_36dp );
        }
        // The button sends ACTION_PLAY whether the icon shows play or pause.
        remoteViews.setOnClickPendingIntent( R.id.play_pause_ImageView, getPendingIntent( 4 ) );

        return remoteViews;
    }

    /**
     * Glide loads asynchronously and calls back once the image is ready. It posts the notification
     * again with the non-null bitmap, so getSmallRemoteViews takes its bitmap branch and does not
     * start another load.
     */
    private void getBitmap(String url) {
//      获取网络图片bitmap
        Glide.with( MusicApp.mContext )
                .load( url )
                .asBitmap()
                .into( new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Posted, so that it follows the notification that asked for the image even
                        // when Glide answers at once from its cache. Exceptions are caught so a
                        // failed rebuild does not propagate.
                        new Handler( Looper.getMainLooper() ).post( () -> {
                            try {
                                updateNotification( resource );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } );
                    }
                } );
    }
}
