/*
 * Checks MusicDataSourceImpl's stored records using two device songs. Saving a favourite twice
 * keeps one row. Repeated recent plays keep one row per song, latest first. Playlists are listed
 * in creation order with their song counts, and duplicate songs are dropped. Lists are read from
 * Observables with blockingFirst, and counts come from plain getters.
 */
package com.ly.freemusic_new.data;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the library's own records: favourites, recent plays and playlists. */
@RunWith(RobolectricTestRunner.class)
public class MusicDataSourceImplTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void favouritesRecentPlaysAndPlaylistsKeepEachSongOnce() {
        MusicDataSourceImpl data = MusicDataSourceImpl.getInstance(RuntimeEnvironment.getApplication());
        List<MusicInfoBean> songs = Playback.localSongs("Alpha", "Beta");
        MusicInfoBean alpha = songs.get(0);
        MusicInfoBean beta = songs.get(1);

        // a favourite saved twice is kept once (the player's heart toggles it: LibraryJobsTest)
        data.saveFavorite(alpha);
        data.saveFavorite(alpha);
        assertEquals(1, data.getFavoriteCount());
        assertEquals("Alpha", data.getFavorites().blockingFirst().get(0).title);

        // a recent play is kept once per song, the latest first
        data.saveRecentPlay(alpha);
        data.saveRecentPlay(beta);
        // Replaying Alpha moves it ahead of Beta rather than adding a row: three saves leave two
        // rows, with Alpha first.
        data.saveRecentPlay(alpha);
        assertEquals(2, data.getRecentPlayCount());
        List<MusicInfoBean> recent = data.getRecentPlays().blockingFirst();
        assertEquals("Alpha", recent.get(0).title);
        assertEquals("Beta", recent.get(1).title);

        // a playlist lists and counts its songs, each once
        int road = (int) data.createPlayList("Road");
        int home = (int) data.createPlayList("Home");
        data.addToPlayList(road, alpha);
        data.addToPlayList(road, beta);
        // Adding Alpha again leaves Road with two songs, as the count and song list below confirm.
        data.addToPlayList(road, alpha);
        // Two playlists exist, Road and Home. This counts playlists, not songs.
        assertEquals(2, data.getPlayListCount());
        List<PlayListTitleBean> playLists = data.getAllPlayListName().blockingFirst();
        assertEquals("Road", playLists.get(0).name);
        assertEquals(road, playLists.get(0).id);
        assertEquals(2, playLists.get(0).count);
        // Home, created second, is listed second and still reports a count of 0 while it has no
        // songs.
        assertEquals(home, playLists.get(1).id);
        assertEquals(0, playLists.get(1).count);
        assertEquals(2, data.getPlayListSongs(road).blockingFirst().size());
        assertTrue(data.getPlayListSongs(home).blockingFirst().isEmpty());
    }
}
