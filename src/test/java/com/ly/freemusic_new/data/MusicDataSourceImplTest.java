package com.ly.freemusic_new.data;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the library's own records: favourites, recent plays and playlists. */
@RunWith(RobolectricTestRunner.class)
public class MusicDataSourceImplTest {

    @Rule
    public final AppHost host = new AppHost();

    private static MusicInfoBean song(String title) {
        MusicInfoBean song = new MusicInfoBean();
        song.title = title;
        song.path = "/music/" + title + ".mp3";
        return song;
    }

    private static MusicDataSourceImpl data() {
        return MusicDataSourceImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouriteToggles() {
        MusicInfoBean song = song("Alpha");
        assertFalse(data().isFavorite(song));
        data().saveFavorite(song);
        data().saveFavorite(song);
        assertTrue(data().isFavorite(song));
        assertEquals(1, data().getFavoriteCount());
        assertEquals("Alpha", data().getFavorites().blockingFirst().get(0).title);
        data().removeFavorite(song.path);
        assertFalse(data().isFavorite(song));
        assertEquals(0, data().getFavoriteCount());
    }

    @Test
    public void recentPlaysAreKeptOncePerSongLatestFirst() {
        data().saveRecentPlay(song("Alpha"));
        data().saveRecentPlay(song("Beta"));
        data().saveRecentPlay(song("Alpha"));
        assertEquals(2, data().getRecentPlayCount());
        List<MusicInfoBean> recent = data().getRecentPlays().blockingFirst();
        assertEquals("Alpha", recent.get(0).title);
        assertEquals("Beta", recent.get(1).title);
    }

    @Test
    public void songAddedToPlaylistIsListedAndCounted() {
        int road = (int) data().createPlayList("Road");
        int home = (int) data().createPlayList("Home");
        data().addToPlayList(road, song("Alpha"));
        data().addToPlayList(road, song("Beta"));
        data().addToPlayList(road, song("Alpha"));
        assertEquals(2, data().getPlayListCount());
        List<PlayListTitleBean> playLists = data().getAllPlayListName().blockingFirst();
        assertEquals("Road", playLists.get(0).name);
        assertEquals(road, playLists.get(0).id);
        assertEquals(2, playLists.get(0).count);
        assertEquals(home, playLists.get(1).id);
        assertEquals(0, playLists.get(1).count);
        assertEquals(2, data().getPlayListSongs(road).blockingFirst().size());
        assertTrue(data().getPlayListSongs(home).blockingFirst().isEmpty());
    }
}
