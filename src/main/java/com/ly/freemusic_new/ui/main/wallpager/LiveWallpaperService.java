/*
 * Live wallpaper that plays a looping video on the wallpaper surface, with the source URL and
 * whether sound is on read from preferences. The engine registers itself as the surface callback
 * when it is created. surfaceCreated stores the holder and calls start, which builds a fresh
 * MediaPlayer. Visibility changes pause or resume that player, and onDestroy releases it. The
 * player field is null until start succeeds and again after a failed prepare or a destroy, so each
 * method that touches it checks for null first.
 */
package com.ly.freemusic_new.ui.main.wallpager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.PreferencesUtility;

import java.io.IOException;

public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    private class LiveWallpaperEngine extends WallpaperService.Engine implements SurfaceHolder.Callback{
        MediaPlayer mediaPlayer = null;
        SurfaceHolder holder = null;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(false);
            // Registering here is what makes surfaceCreated run, and that is where playback
            // begins.
            surfaceHolder.addCallback(this);
        }

        @Override
        public void onDestroy() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Stored before start because start reads the surface from this holder.
            holder = surfaceHolder;
            super.onSurfaceCreated(surfaceHolder);
            start();
        }

        public void start(){
            // If the surface is created again, this stops the old player from staying alive next
            // to the new one.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setSurface(holder.getSurface());
            try {
                String url = PreferencesUtility.getWallPagerVideo();
                boolean isVoice = PreferencesUtility.getWallPagerVideoVoice();
                L.d("LiveWallpaperService", " url : " + url);
                mediaPlayer.setDataSource(url);
                if (isVoice){
                    // Silent mode keeps the video playing and only sets both channels to zero.
                    mediaPlayer.setVolume(1.0f,1.0f);
                }else {
                    mediaPlayer.setVolume(0f,0f);
                }
                // prepare() blocks until the source is ready. On IOException the error is logged
                // and the unprepared player released, so there is none to start or pause.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }


        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Null when prepare failed, so there is nothing to pause or resume.
            if (mediaPlayer == null) {
                return;
            }
            if (visible){
                mediaPlayer.start();
            }else {
                mediaPlayer.pause();
            }
        }
    }
}
