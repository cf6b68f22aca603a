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

    private static String nextServiceAction() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void eachModeMovesThroughTheQueueItsWay() {
        queue.setList(Playback.localSongs("a", "b", "c"), 2);
        assertEquals("a", queue.getNextMusicInfo().title);
        assertEquals("a", queue.getPreviousMusicInfo().title);
        queue.setMusicModel(MusicModel.REPEAT_CURRENT);
        assertEquals("a", queue.getNextMusicInfo().title);
        assertEquals("a", queue.getPreviousMusicInfo().title);

        queue.setMusicModel(MusicModel.SHUFFLE_ALL);
        queue.setList(Playback.localSongs("a", "b", "c", "d"), 0);
        Set<String> heard = new HashSet<>();
        heard.add(queue.getPlayingMusicInfo().title);
        for (int i = 0; i < 3; i++) {
            MusicInfoBean song = queue.getNextMusicInfo();
            heard.add(song.title);
            assertTrue(song.isPlaying);
            assertEquals(song, queue.getList().get(queue.getPosition()));
        }
        assertEquals(4, heard.size());

        // a tapped row plays that song, then next goes on through the shuffled order
        List<MusicInfoBean> songs = Playback.localSongs("a", "b", "c", "d");
        for (int i = 0; i < 4; i++) {
            queue.setList(songs, i);
            assertEquals(songs.get(i), queue.getPlayingMusicInfo());
            queue.setPosition(3 - i);
            assertEquals(songs.get(3 - i), queue.getPlayingMusicInfo());
            MusicInfoBean next = queue.getNextMusicInfo();
            assertTrue(next != songs.get(3 - i) && songs.contains(next));
        }
    }

    @Test
    public void removingThePlayingSongHandsOnToTheOneInItsPlace() {
        queue.setList(Playback.localSongs("a", "b", "c"), 1);
        queue.removeItem(5);
        assertEquals(3, queue.getList().size());
        assertNull(nextServiceAction());
        // another song goes; the playing one stays current
        queue.removeItem(0);
        assertEquals("b", queue.getPlayingMusicInfo().title);
        assertNull(nextServiceAction());
        queue.setList(Playback.localSongs("a", "b", "c"), 1);

        queue.removeItem(1);
        assertEquals("c", queue.getPlayingMusicInfo().title);
        assertTrue(queue.getPlayingMusicInfo().isPlaying);
        assertEquals(PlayConstants.PlayActionConstants.ACTION_DISMISS, nextServiceAction());
        assertEquals(PlayConstants.PlayActionConstants.ACTION_CONTINUE, nextServiceAction());
    }
}
