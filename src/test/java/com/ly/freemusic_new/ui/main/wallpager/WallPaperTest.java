/*
 * Drives the wallpaper screens under Robolectric through the AppHost rule. The grid opens a
 * preview screen; its download button fetches the video into the wallpaper directory, and its set
 * button stores the file path and voice flag in preferences and sends the live wallpaper picker
 * intent. The last two tests play the picker's part: they create the named WallpaperService, take
 * its engine and fire the surface callbacks by hand. They then check the MediaPlayer that
 * ShadowMediaPlayer's create listener recorded. The engine plays what set stored, so set is
 * clicked before the engine is made.
 */
package com.ly.freemusic_new.ui.main.wallpager;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.android.internal.view.BaseSurfaceHolder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.wallpager.WallPagerInfoBean;
import com.ly.freemusic_new.util.FileUtils;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 27 (the bundled wallpaper grid, the download screen's label, the preview's download from
 * the wallpaper stand-in and set) and 28 (the live wallpaper plays the stored video, looping,
 * muted unless voice is on).
 */
@RunWith(RobolectricTestRunner.class)
public class WallPaperTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Builds the extra the preview screen reads. img_v is the url plus .jpg, and url names the
     * video whose last path segment is the stored file name, as 2.mp4 in the first test and
     * clip.mp4 in the second show.
     */
    private static Intent withBean(Class<?> activity, String url) {
        WallPagerInfoBean bean = new WallPagerInfoBean();
        bean.img_v = url + ".jpg";
        bean.url = url;
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("wall_pager", bean);
    }

    @Test
    public void gridEntryDownloadsIntoTheWallpaperDirAndSetsIt() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), WallPaperActivity.class));
        RecyclerView grid = host.view(R.id.wall_pager_rv);
        // Waits for more than one child because the tile checked below is child 1; the adapter
        // then holds 6 entries.
        assertTrue(host.waitFor(() -> grid.getChildCount() > 1));
        assertEquals(6, grid.getAdapter().getItemCount());
        // the tile fades from the placeholder into the stand-in's preview image
        ImageView tile = (ImageView) grid.getChildAt(1);
        // Layer 1 of the fading TransitionDrawable becomes a GlideDrawable only once the preview
        // image has loaded, so this wait proves the image arrived and not just the placeholder.
        assertTrue(host.waitFor(() -> tile.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) tile.getDrawable()).getDrawable(1) instanceof GlideDrawable));
        tile.performClick();
        host.settle();
        assertEquals("Download", host.text(R.id.download_tv));

        // The saved file must equal, byte for byte, what the same URL serves.
        host.click(R.id.download_tv);
        assertTrue(host.waitFor(() -> host.text().contains("Downloaded")));
        File file = new File(FileUtils.getInstance().getWallPagerDir(), "2.mp4");
        try (InputStream served = new URL("http://wallpaper.example/video/2.mp4").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Turning voice on before set is what makes the stored voice flag true.
        host.click(R.id.voice_cb);
        host.click(R.id.set_tv);
        assertEquals(file.getPath(), PreferencesUtility.getWallPagerVideo());
        assertTrue(PreferencesUtility.getWallPagerVideoVoice());
        Intent picker = host.lastOtherIntent();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), LiveWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Two backs return to the grid, where the same entry now reads Set as wallpaper because
        // its file is already in the wallpaper directory.
        host.back();
        host.back();
        grid.getChildAt(1).performClick();
        host.settle();
        assertEquals("Set as wallpaper", host.text(R.id.download_tv));

        // A video the server lacks fails the download, keeps set disabled and leaves no partial
        // file: the directory still lists only 2.mp4.
        host.start(withBean(WallPaperPreviewActivity.class, "http://wallpaper.example/video/missing.mp4"));
        assertTrue(host.waitFor(() -> host.text().contains("Download failed")));
        assertFalse(host.view(R.id.set_tv).isEnabled());
        assertArrayEquals(new String[]{"2.mp4"}, new File(FileUtils.getInstance().getWallPagerDir()).list());
    }

    @Test
    public void liveWallpaperPlaysTheStoredVideoLoopingMutedUnlessVoiceIsOn() throws Exception {
        File file = new File(FileUtils.getInstance().getWallPagerDir(), "clip.mp4");
        // With the file written first, the preview finds the video already stored, so set can be
        // pressed without a download.
        Files.write(file.toPath(), "a downloaded video".getBytes());
        host.start(withBean(WallPaperPreviewActivity.class, "http://wallpaper.example/video/clip.mp4"));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded, so the last one in the list belongs to the engine
        // of the current pass.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Two passes: voice off expects left volume 0; voice on, clicked before set, expects 1.
        for (boolean voice : new boolean[]{false, true}) {
            if (voice) {
                host.click(R.id.voice_cb);
            }
            host.click(R.id.set_tv);
            // What the picker does with the component it is given: runs that wallpaper's engine.
            ComponentName component = host.lastOtherIntent().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            // Loads the service class from the intent's component rather than naming it, so the
            // component the picker receives is what gets tested.
            WallpaperService service = Robolectric.setupService(Class.forName(component.getClassName()).asSubclass(WallpaperService.class));
            WallpaperService.Engine engine = service.onCreateEngine();
            SurfaceHolder holder = engine.getSurfaceHolder();
            engine.onCreate(holder);
            // The test fires surfaceCreated on every callback the engine registered, since no
            // system creates the surface here; the player starts from there.
            for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            MediaPlayer player = players.get(players.size() - 1);
            ShadowMediaPlayer shadow = org.robolectric.Shadows.shadowOf(player);
            assertEquals(DataSource.toDataSource(file.getPath()), shadow.getDataSource());
            assertTrue(player.isLooping() && player.isPlaying());
            assertEquals(voice ? 1f : 0f, shadow.getLeftVolume(), 0);
            // Hiding the wallpaper pauses the player, and showing it again resumes it.
            engine.onVisibilityChanged(false);
            assertFalse(player.isPlaying());
            engine.onVisibilityChanged(true);
            assertTrue(player.isPlaying());
            // Destroys this engine before the next pass creates another.
            engine.onDestroy();
        }
    }

    @Test
    public void aStoredVideoThatCannotBeOpenedLeavesTheWallpaperStill() {
        String path = new File(FileUtils.getInstance().getWallPagerDir(), "gone.mp4").getPath();
        PreferencesUtility.setWallPagerVideo(path);
        // Opening this path throws, so the player is never prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("cannot open"));
        // as on a device, an unprepared player must not be started or paused
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Under ASSERT any start or pause of the unprepared player fails the test, so it passes
        // only if the engine makes no such call through creation, both visibility changes and
        // destruction.
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        engine.onDestroy();
    }
}
