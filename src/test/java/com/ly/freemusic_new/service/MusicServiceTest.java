/*
 * Runs the playback service through the app with Robolectric's MediaPlayer shadow. Every player
 * created is captured, and each PlayStatus posted on the default EventBus is recorded in order.
 * Tests tap a song or call ServiceManager, then poll for states. They check the stream URL built
 * from a SoundCloud client id, the retry with the next id, stopping and releasing the player once
 * every id is refused, and how dismiss and an empty queue behave.
 */
package com.ly.freemusic_new.service;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 21: the playback service as the app drives it (list taps, ServiceManager's intents). */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Each PlayStatus posted on the EventBus since start() registered this test, in order.
     */
    private final List<PlayStatus> states = new ArrayList<>();
    /**
     * Shadows of the MediaPlayers created after start(), oldest first. The stream checks read the
     * first one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Subscribe
    public void onStatus(PlayStatus status) {
        states.add(status);
    }

    /**
     * The create listener is set before launch, so a player made while launching is not missed.
     */
    private void start() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        host.launch();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the stream URL expected for the track and client id and compares it with the first
     * player's data source.
     */
    private boolean streams(long trackId, String clientId) {
        String url = AppHost.soundCloud().v1Url() + "tracks/" + trackId + "/stream?client_id=" + clientId;
        return players.get(0).getDataSource().equals(DataSource.toDataSource(url));
    }

    @Test
    public void aTappedSongStartsPlaysAndMovesOnAtItsEnd() {
        start();
        host.tap("Hello");
        assertTrue(host.waitFor(() -> states.contains(PlayStatus.PLAY)));
        // START is posted before PLAY for a freshly tapped song.
        assertEquals(PlayStatus.START, states.get(0));
        assertTrue(streams(101, AppHost.CLIENT_IDS[0]));
        assertTrue(ServiceManager.getInstance().isPlaying());

        // Reads the song after the playing one in the queue. Sliding to 200 ms before the end lets
        // the track finish, after which the service should move on to that song.
        String next = PlayListManager.getInstance().getList().get(PlayListManager.getInstance().getPosition() + 1).title;
        ServiceManager.getInstance().slide((int) ServiceManager.getInstance().getDuration() - 200);
        assertTrue(host.playing(next));
    }

    @Test
    public void aRefusedClientIdMovesToTheNextAndReplays() {
        start();
        // With only the second id accepted, the first attempt is refused. The service must switch
        // to the second id and replay the same song.
        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS[1]);
        host.tap("Hello");
        assertTrue(host.waitFor(() -> streams(101, AppHost.CLIENT_IDS[1])
                && ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));
        assertEquals("Hello", PlayListManager.getInstance().getPlayingMusicInfo().title);
    }

    @Test
    public void aSongRefusedWithEveryClientIdStopsAndTheServiceReleasesItsPlayer() {
        start();
        // No id is accepted, so the service tries each in turn and then stops.
        AppHost.soundCloud().setClientIds("unknown");
        host.tap("Hello");
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.STOP));
        // Advancing 500 ms lets any late attempt post before the count. One START per client id
        // tried means the count equals CLIENT_IDS.length.
        host.advance(500);
        assertEquals(AppHost.CLIENT_IDS.length, states.stream().filter(PlayStatus.START::equals).count());
        assertFalse(ServiceManager.getInstance().isPlaying());

        host.stopService();
        // Stopping the service releases its player, which leaves the shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void dismissKeepsTheSongForPlayAndAnEmptyQueueStaysIdle() {
        start();
        Playback.play(host, "a", "b");
        ServiceManager service = ServiceManager.getInstance();
        // dismiss keeps the song loaded: play resumes it without a new START
        service.dismiss();
        host.settle();
        assertEquals(PlayStatus.DISMISS, service.getStatus());
        assertFalse(service.isPlaying());
        states.clear();
        service.play();
        host.settle();
        assertEquals(PlayStatus.PLAY, service.getStatus());
        // No START after dismiss shows that play resumed the loaded song instead of preparing it
        // again.
        assertFalse(states.contains(PlayStatus.START));

        // next on a cleared queue plays nothing
        PlayListManager.getInstance().clear();
        service.next();
        host.settle();
        // On a cleared queue, next leaves the status at NONE and nothing plays.
        assertEquals(PlayStatus.NONE, service.getStatus());
        assertFalse(service.isPlaying());
        // and play on it neither throws nor plays
        service.play();
        host.settle();
        assertNull(PlayListManager.getInstance().getPlayingMusicInfo());
        assertFalse(service.isPlaying());
    }
}
