package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.hardware.Camera;
import android.music.com.adslib.view.LockScreenAdLayout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.main.wallpager.WallPaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        List<MusicInfoBean> songs = new ArrayList<>();
        for (String name : new String[]{"First", "Second"}) {
            MusicInfoBean song = new MusicInfoBean();
            song.title = name + " song";
            song.singer = name + " singer";
            song.path = AppHost.addLocalSong(song.title, song.singer, "Album", name + ".wav");
            songs.add(song);
        }
        PlayListManager.getInstance().setList(songs, 0).play();
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));

        LockScreenActivity lock = screenOff();
        assertNotNull(lock);
        assertTrue(host.text(), host.text().contains("First song\nFirst singer"));
        assertTrue(((TextView) lock.findViewById(R.id.lock_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) lock.findViewById(R.id.lock_date)).getText().toString().matches("\\d\\d/\\d\\d \\S+"));

        host.click(R.id.lock_music_next);
        assertTrue(host.waitFor(() -> host.text().contains("Second song\nSecond singer")));
        host.click(R.id.lock_music_play);
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PAUSE));
        assertEquals(R.drawable.lock_btn_play, shadowOf(((ImageView) lock.findViewById(R.id.lock_music_play)).getDrawable()).getCreatedFromResId());

        host.click(R.id.flash_light_iv);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());

        ViewGroup tags = lock.findViewById(R.id.singers_layout);
        assertEquals(10, tags.getChildCount());
        for (int i = 0; i < tags.getChildCount(); i++) {
            FrameLayout tag = (FrameLayout) tags.getChildAt(i);
            if (((TextView) tag.getChildAt(0)).getText().toString().equals("Adele")) {
                tag.performClick();
            }
        }
        host.settle();
        assertTrue(lock.isDestroyed());
        MainActivity main = host.top(MainActivity.class);
        assertEquals(main, host.top());
        assertEquals("Adele", main.getSupportFragmentManager().findFragmentByTag("searchFragment").getArguments().getString("keyWord"));
    }

    @Test
    public void shortcutsOpenTheirPagesAndTheWallpaperButtonTheWallpapers() {
        host.service();
        int[] ids = {R.id.boost_RelativeLayout, R.id.search_RelativeLayout, R.id.new_hot_iv, R.id.spotofy_iv, R.id.billboard_iv};
        String[] tags = {"new_hot", "search", "itunes", "spotify", "billboard"};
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
        assertNull(host.top(LockScreenActivity.class));
    }

    @Test
    public void aShortSlideSpringsBackAndALongOneOpens() {
        host.service();
        LockScreenActivity lock = screenOff();
        View panel = lock.findViewById(R.id.sliding_ScrollView);
        View content = ((ViewGroup) panel).getChildAt(0);
        drag(panel, panel.getWidth() / 5, false);
        assertEquals(panel.getWidth() / 5, content.getTranslationX(), 0);
        drag(panel, panel.getWidth() / 5, true);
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
        host.click(R.id.ok_Button);
        slideOpen(lock);
        assertNull(screenOff());
    }

    @Test
    public void adSlotShowsTheFacebookAdElseTheMoPubOne() {
        host.service();
        LockScreenActivity lock = screenOff();
        ViewGroup slot = lock.findViewById(R.id.native_rl);
        assertTrue(host.waitFor(() -> slot.getChildCount() > 0));
        assertTrue(slot.getChildAt(0) instanceof LockScreenAdLayout);
        assertEquals(View.VISIBLE, ((View) slot.getParent()).getVisibility());

        AdSettings.noFill = true;
        try {
            slideOpen(lock);
            ViewGroup fallback = screenOff().findViewById(R.id.native_rl);
            assertTrue(host.waitFor(() -> fallback.getChildCount() > 0));
            assertFalse(fallback.getChildAt(0) instanceof LockScreenAdLayout);
            assertTrue(host.text(), host.text().contains("Test Ad"));
        } finally {
            AdSettings.noFill = false;
        }
    }

    private void slideOpen(LockScreenActivity lock) {
        View panel = lock.findViewById(R.id.sliding_ScrollView);
        drag(panel, panel.getWidth() * 4 / 5, true);
        host.settle();
    }

    /** A finger from x=10 to the right by dx, lifted at the end when up. */
    private static void drag(View panel, int dx, boolean up) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int x = 10; x <= 10 + dx; x += 20) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + dx, 100, 0));
        if (up) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + dx, 100, 0));
        }
    }
}
