/*
 * Drives the PlayListManager singleton directly with device songs. It checks how each MusicModel
 * picks the next and previous song, and that shuffle reaches every song once per round, including
 * after a tapped row or added songs. It also checks that switching modes keeps the playing song,
 * and how removeItem treats out-of-range rows, other rows and the playing row. When the playing
 * song is removed, the service intents the queue starts are read in order from Robolectric's
 * started-service record.
 */
package com.ly.freemusic_new.manager;

import android.content.Intent;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.constant.MusicModel;
import com.ly.freemusic_new.manager.constant.PlayConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The play queue's rules: modes, next and previous, removing a song. */
@RunWith(RobolectricTestRunner.class)
public class PlayListManagerTest {
    @Rule
    public final AppHost host = new AppHost();
    private final PlayListManager queue = PlayListManager.getInstance();

    /**
     * Pops the next started-service intent, or null if none is pending. A null after removeItem
     * shows that the call started no service.
     */
    private static String nextServiceAction() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void eachModeMovesThroughTheQueueItsWay() {
        queue.setList(Playback.localSongs("a", "b", "c"), 2);
        assertEquals("a", queue.getNextMusicInfo().title);
        assertEquals("a", queue.getPreviousMusicInfo().title);
        // In REPEAT_CURRENT, both next and previous return the playing song, which is "a" after
        // the moves above.
        queue.setMusicModel(MusicModel.REPEAT_CURRENT);
        assertEquals("a", queue.getNextMusicInfo().title);
        assertEquals("a", queue.getPreviousMusicInfo().title);

        queue.setMusicModel(MusicModel.SHUFFLE_ALL);
        queue.setList(Playback.localSongs("a", "b", "c", "d"), 0);
        Set<String> heard = new HashSet<>();
        heard.add(queue.getPlayingMusicInfo().title);
        // Three next calls after the first song hear all four titles once each. Every returned
        // song is flagged playing and sits at the queue's current position.
        for (int i = 0; i < 3; i++) {
            MusicInfoBean song = queue.getNextMusicInfo();
            heard.add(song.title);
            assertTrue(song.isPlaying);
            assertEquals(song, queue.getList().get(queue.getPosition()));
        }
        assertEquals(4, heard.size());

        // a tapped row plays that song, then next goes on through the shuffled order
        List<MusicInfoBean> songs = Playback.localSongs("a", "b", "c", "d");
        // Each round plays row i, jumps to row 3 - i, and expects next to return some other song
        // from the list. For example, i = 1 plays b, jumps to c, and next must not be c.
        for (int i = 0; i < 4; i++) {
            queue.setList(songs, i);
            assertEquals(songs.get(i), queue.getPlayingMusicInfo());
            queue.setPosition(3 - i);
            assertEquals(songs.get(3 - i), queue.getPlayingMusicInfo());
            MusicInfoBean next = queue.getNextMusicInfo();
            assertTrue(next != songs.get(3 - i) && songs.contains(next));
        }

        // songs added to the queue take their turn too
        queue.setList(songs, 0);
        queue.addToPlayQueue(Playback.localSongs("e").get(0));
        queue.addToPlayQueue(Playback.localSongs("f", "g"));
        heard.clear();
        // Four songs plus e, f and g make seven, so seven nexts must hear seven different titles.
        for (int i = 0; i < 7; i++) {
            heard.add(queue.getNextMusicInfo().title);
        }
        assertEquals(7, heard.size());

        // a new mode keeps the playing song
        List<MusicInfoBean> eight = Playback.localSongs("a", "b", "c", "d", "e", "f", "g", "h");
        // Each round sets REPEAT_ALL first, because the mode persists in the singleton. It then
        // switches to SHUFFLE_ALL and REPEAT_CURRENT, and row i must stay the playing song through
        // both changes.
        for (int i = 0; i < 8; i++) {
            queue.setMusicModel(MusicModel.REPEAT_ALL);
            queue.setList(eight, i);
            queue.setMusicModel(MusicModel.SHUFFLE_ALL);
            assertEquals(eight.get(i), queue.getPlayingMusicInfo());
            queue.setMusicModel(MusicModel.REPEAT_CURRENT);
            assertEquals(eight.get(i), queue.getPlayingMusicInfo());
        }
    }

    @Test
    public void removingThePlayingSongHandsOnToTheOneInItsPlace() {
        queue.setList(Playback.localSongs("a", "b", "c"), 1);
        // Index 5 is past the end of three songs, so the list keeps all three and no service
        // intent is started.
        queue.removeItem(5);
        assertEquals(3, queue.getList().size());
        assertNull(nextServiceAction());
        // another song goes; the playing one stays current
        queue.removeItem(0);
        assertEquals("b", queue.getPlayingMusicInfo().title);
        assertNull(nextServiceAction());
        queue.setList(Playback.localSongs("a", "b", "c"), 1);

        // Removing the playing b makes c, now in row 1, the playing song. The queue starts the
        // service twice, with ACTION_DISMISS before ACTION_CONTINUE.
        queue.removeItem(1);
        assertEquals("c", queue.getPlayingMusicInfo().title);
        assertTrue(queue.getPlayingMusicInfo().isPlaying);
        assertEquals(PlayConstants.PlayActionConstants.ACTION_DISMISS, nextServiceAction());
        assertEquals(PlayConstants.PlayActionConstants.ACTION_CONTINUE, nextServiceAction());

        // a new, shorter list without a position plays its first song
        queue.setList(Playback.localSongs("x", "y"));
        assertEquals("x", queue.getPlayingMusicInfo().title);
        assertTrue(queue.getPlayingMusicInfo().isPlaying);

        // shuffled, another song goes and the playing one stays; next goes through the rest
        queue.setMusicModel(MusicModel.SHUFFLE_ALL);
        List<MusicInfoBean> songs = Playback.localSongs("a", "b", "c", "d", "e", "f", "g", "h");
        // For i from 1 to 7 in shuffle, each round plays row i and removes row i - 1. The playing
        // song must not change, and seven nexts over the seven remaining songs must hear each
        // once, never the removed song and never null.
        for (int i = 1; i < 8; i++) {
            queue.setList(songs, i);
            queue.removeItem(i - 1);
            assertEquals(songs.get(i), queue.getPlayingMusicInfo());
            Set<MusicInfoBean> heard = new HashSet<>();
            for (int j = 0; j < 7; j++) {
                heard.add(queue.getNextMusicInfo());
            }
            assertEquals(7, heard.size());
            assertTrue(!heard.contains(songs.get(i - 1)) && !heard.contains(null));
        }
    }
}
