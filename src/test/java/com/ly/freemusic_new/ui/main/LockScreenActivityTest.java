/*
 * Robolectric tests for the lock screen, run through the AppHost rule. screenOff sends the system
 * screen-off broadcast, settles and returns the LockScreenActivity on top, or null if none
 * appeared. Each test first starts the music side, either with a launch and playback or with
 * host.service(). It then checks the shown song, clock, playback buttons, flashlight, singer tags,
 * shortcuts, wallpaper button, the slide-to-open panel, and the locker setting that stops the
 * screen from appearing.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.main.seacrch.SearchFragment;
import com.ly.freemusic_new.ui.main.wallpager.WallPaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 26: with the locker on, the screen-off broadcast that MusicService registers shows
 * LockScreenActivity, and its parts do what its code says.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /** Android's screen-off broadcast; the lock screen it brings up, if any. */
    private LockScreenActivity screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.settle();
        return host.top(LockScreenActivity.class);
    }

    @Test
    public void screenOffShowsSongClockControlsFlashlightAndSingerSearch() {
        host.launch();
        // Plays two songs so the next button has somewhere to go.
        Playback.play(host, "First", "Second");

        LockScreenActivity lock = screenOff();
        assertNotNull(lock);
        // The song title and its singer are shown on consecutive lines.
        assertTrue(host.text(), host.text().contains("First\nSinger First"));
        // The clock is expected as two two-digit fields, and the date as day and month digits
        // followed by a word.
        assertTrue(host.text(R.id.lock_time).matches("\\d\\d:\\d\\d"));
        assertTrue(host.text(R.id.lock_date).matches("\\d\\d/\\d\\d \\S+"));

        host.click(R.id.lock_music_next);
        assertTrue(host.waitFor(() -> host.text().contains("Second\nSinger Second")));
        host.click(R.id.lock_music_play);
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PAUSE));
        // Once playback has paused, the play button shows the play icon again.
        assertEquals(R.drawable.lock_btn_play, shadowOf(((ImageView) lock.findViewById(R.id.lock_music_play)).getDrawable()).getCreatedFromResId());

        host.click(R.id.flash_light_iv);
        // The flashlight button puts camera 0 into torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());

        ViewGroup tags = lock.findViewById(R.id.singers_layout);
        // Ten singer tags are expected.
        assertEquals(10, tags.getChildCount());
        host.tap(tags, "Adele");
        // Tapping a tag closes the lock screen and opens a search in MainActivity with that singer
        // as keyWord.
        assertTrue(lock.isDestroyed());
        MainActivity main = host.top(MainActivity.class);
        assertEquals(main, host.top());
        assertEquals("Adele", host.fragment(SearchFragment.class).getArguments().getString("keyWord"));
    }

    @Test
    public void shortcutsOpenTheirPagesAndTheWallpaperButtonTheWallpapers() {
        // Only the service is started, so the broadcast receiver exists without an open main
        // screen.
        host.service();
        int[] ids = {R.id.boost_RelativeLayout, R.id.search_RelativeLayout, R.id.new_hot_iv, R.id.spotofy_iv, R.id.billboard_iv};
        String[] tags = {"new_hot", "search", "itunes", "spotify", "billboard"};
        // ids and tags are paired by index, and each shortcut is expected to start MainActivity
        // with its tag extra. The lock screen is brought up again each time because every shortcut
        // closes it.
        for (int i = 0; i < ids.length; i++) {
            LockScreenActivity lock = screenOff();
            lock.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tags[i], intent.getStringExtra("tag"));
            host.settle();
            assertTrue(lock.isDestroyed());
        }
        screenOff();
        host.click(R.id.wall_paper_iv);
        assertEquals(WallPaperActivity.class, host.top().getClass());
        // The wallpaper button also closes the lock screen.
        assertNull(host.top(LockScreenActivity.class));
    }

    @Test
    public void aShortSlideSpringsBackAndALongOneOpens() {
        host.service();
        LockScreenActivity lock = screenOff();
        View panel = lock.findViewById(R.id.sliding_ScrollView);
        View content = ((ViewGroup) panel).getChildAt(0);
        // Dragging a fifth of the width without releasing moves the content by that distance; for
        // a 500-pixel panel, 100 pixels.
        AppHost.drag(panel, 10, 100, 10 + panel.getWidth() / 5, 100, false);
        assertEquals(panel.getWidth() / 5, content.getTranslationX(), 0);
        // Releasing after the same short drag springs the content back to 0 and keeps the lock
        // screen open.
        AppHost.drag(panel, 10, 100, 10 + panel.getWidth() / 5, 100, true);
        assertEquals(0, content.getTranslationX(), 0);
        assertFalse(lock.isFinishing());
        slideOpen(lock);
        assertTrue(lock.isDestroyed());
    }

    @Test
    public void lockerSettingTurnsTheLockScreenOff() {
        host.service();
        LockScreenActivity lock = screenOff();
        host.click(R.id.setting_ImageView);
        // Confirming the setting dialog turns the locker off, so after the slide-open the next
        // screen-off shows no lock screen.
        host.click(R.id.ok_Button);
        slideOpen(lock);
        assertNull(screenOff());
    }

    private void slideOpen(LockScreenActivity lock) {
        View panel = lock.findViewById(R.id.sliding_ScrollView);
        // Dragging four fifths of the width and releasing is the long slide that opens and closes
        // the lock screen.
        AppHost.drag(panel, 10, 100, 10 + panel.getWidth() * 4 / 5, 100, true);
        host.settle();
    }
}
