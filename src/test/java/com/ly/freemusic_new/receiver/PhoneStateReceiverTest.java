/*
 * Sends the broadcasts Android delivers for audio becoming noisy, phone state changes and
 * media-button key events. After each one it settles the app and reads ServiceManager's status.
 * Steps run in order from three playing device songs, and each starts from the status the previous
 * one left. The call checks show that a call resumes only playback the call itself paused.
 */
package com.ly.freemusic_new.receiver;

import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 25: noisy output pauses, a call pauses and resumes after, media buttons drive playback. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Sends the broadcast, lets queued work run, then returns the status the receivers left.
     */
    private PlayStatus after(Intent broadcast) {
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        host.settle();
        return ServiceManager.getInstance().getStatus();
    }

    private PlayStatus phone(String state) {
        return after(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    private PlayStatus button(int keyCode) {
        // Sends only the key-up event, which is enough to act on.
        return after(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
    }

    /** A whole press: the key goes down, then up. */
    private PlayStatus press(int keyCode) {
        // The key-down broadcast is sent without settling. The key-up sent through button settles
        // both.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        return button(keyCode);
    }

    @Test
    public void noisyOutputCallsAndMediaButtonsDrivePlayback() {
        host.launch();
        Playback.play(host, "a", "b", "c");
        assertEquals(PlayStatus.PAUSE, after(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)));
        // The headset hook toggles playback: after the noisy-output pause, it resumes.
        assertEquals(PlayStatus.PLAY, button(KeyEvent.KEYCODE_HEADSETHOOK));

        assertEquals(PlayStatus.PAUSE, phone(TelephonyManager.EXTRA_STATE_RINGING));
        assertEquals(PlayStatus.PAUSE, phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
        // Ringing and off-hook both keep playback paused. Idle resumes it because the call caused
        // the pause.
        assertEquals(PlayStatus.PLAY, phone(TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(ServiceManager.getInstance().isPlaying());

        // a call never resumes what the user paused
        assertEquals(PlayStatus.PAUSE, button(KeyEvent.KEYCODE_HEADSETHOOK));
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // This pause came from the user, so idle after ringing leaves playback paused.
        assertEquals(PlayStatus.PAUSE, phone(TelephonyManager.EXTRA_STATE_IDLE));

        // Next moves from a to b, and previous brings a back.
        button(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(host.playing("b"));
        button(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(host.playing("a"));
        // a press moves on one song; a broadcast without its key is passed over
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(host.playing("b"));
        // A media-button broadcast without a KeyEvent extra leaves the status at PLAY.
        assertEquals(PlayStatus.PLAY, after(new Intent(Intent.ACTION_MEDIA_BUTTON)));
        // Down and up together toggle only once, giving PAUSE.
        assertEquals(PlayStatus.PAUSE, press(KeyEvent.KEYCODE_HEADSETHOOK));
    }
}
