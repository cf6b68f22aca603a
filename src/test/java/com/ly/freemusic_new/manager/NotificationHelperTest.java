/*
 * Plays songs through the app, then reads the posted notification back by applying its RemoteViews
 * content to a FrameLayout. It checks the shown title, singer and art, and clicks its buttons.
 * After each click it polls PlayListManager's position and ServiceManager's status, because the
 * service reacts asynchronously. A second test drives local songs from the in-app controls and
 * checks that the notification follows.
 */
package com.ly.freemusic_new.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.main.MusicPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the notification shows the playing song and its art, and its buttons drive the service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Rule
    public final AppHost host = new AppHost();

    private View shown() {
        // Takes the latest notification posted under id 11 and inflates a fresh copy of its
        // content view, so child views can be read and clicked.
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(11);
        return notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * Clicks the view with that id, then returns whether both the queue position and the service
     * status reached the expected values within waitFor's polling.
     */
    private boolean tapped(View notification, int id, int position, PlayStatus status) {
        notification.findViewById(id).performClick();
        return host.waitFor(() -> PlayListManager.getInstance().getPosition() == position
                && ServiceManager.getInstance().getStatus() == status);
    }

    @Test
    public void showsTheSongAndItsButtonsDriveTheService() {
        host.launch();
        host.tap("Hello");
        // The service's foreground notification must carry a content view before shown() can
        // inflate it.
        assertTrue(host.waitFor(() -> shadowOf(host.service()).getLastForegroundNotification().contentView != null));
        assertTrue(((ImageView) shown().findViewById(R.id.logo_ImageView)).getDrawable() instanceof BitmapDrawable);
        // posted without a bitmap, the helper loads the art itself and posts it
        Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
        // With Glide's memory cache cleared, the art cannot come from memory, so the helper has to
        // load it again.
        NotificationHelper.getInstance().updateNotification(null);
        // The art arrives asynchronously, so the test polls until the image view holds a bitmap.
        assertTrue(host.waitFor(() -> ((ImageView) shown().findViewById(R.id.logo_ImageView)).getDrawable() instanceof BitmapDrawable));
        View notification = shown();
        assertEquals("Hello", ((TextView) notification.findViewById(R.id.title_TextView)).getText().toString());
        assertEquals("adele", ((TextView) notification.findViewById(R.id.singer_TextView)).getText().toString());

        // From position 0, next moves to 1 while playing and previous returns to 0. Play/pause
        // then toggles to PAUSE and back to PLAY without moving.
        assertTrue(tapped(notification, R.id.next_ImageView, 1, PlayStatus.PLAY));
        assertTrue(tapped(notification, R.id.previous_ImageView, 0, PlayStatus.PLAY));
        assertTrue(tapped(notification, R.id.play_pause_ImageView, 0, PlayStatus.PAUSE));
        assertTrue(tapped(notification, R.id.play_pause_ImageView, 0, PlayStatus.PLAY));
        // Clicking the notification body brings MusicPlayerActivity to the top.
        notification.findViewById(R.id.root_small_RelativeLayout).performClick();
        assertTrue(host.waitFor(() -> host.top() instanceof MusicPlayerActivity));
        // Dismiss keeps position 0, sets DISMISS and leaves nothing playing.
        assertTrue(tapped(notification, R.id.dismiss_ImageView, 0, PlayStatus.DISMISS));
        assertTrue(!ServiceManager.getInstance().isPlaying());
    }

    @Test
    public void followsLocalSongsToo() {
        host.launch();
        Playback.play(host, "a", "b");
        host.click(R.id.control_next);
        assertTrue(host.playing("b"));
        assertTrue(host.waitFor(() -> "b".equals(((TextView) shown().findViewById(R.id.title_TextView)).getText().toString())));
        host.click(R.id.control_play);
        ImageView button = shown().findViewById(R.id.play_pause_ImageView);
        // After the in-app play control pauses, the notification's button shows the play icon. The
        // test checks this by the drawable's source resource id.
        assertEquals(R.drawable.ic_play_white_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
