/*
 * Adds three device songs spread over two artists, two albums and two folders. It then reads each
 * grouping from LocalSongsDataSourceImpl's streams with blockingFirst and checks counts, order and
 * members.
 */
package com.ly.freemusic_new.data;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.bean.AlbumBean;
import com.ly.freemusic_new.bean.ArtistBean;
import com.ly.freemusic_new.bean.FolderBean;
import com.ly.freemusic_new.bean.MusicInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Artists, albums and folders grouped from the device's songs. */
@RunWith(RobolectricTestRunner.class)
public class LocalSongsDataSourceImplTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void groupsArtistsAlbumsAndFolders() {
        AppHost.addLocalSong("Alpha", "Ann", "First", "music/a/alpha.wav");
        AppHost.addLocalSong("Beta", "Bob", "First", "music/b/beta.wav");
        String gamma = AppHost.addLocalSong("Gamma", "Ann", "Second", "music/a/gamma.wav");
        LocalSongsDataSourceImpl source = LocalSongsDataSourceImpl.getInstance();

        // Ann's songs are listed through the app in LibraryJobsTest.job17
        List<ArtistBean> artists = source.getArtists().blockingFirst();
        // The first artist listed is Ann, whose songs lie on First and Second, so her album count
        // is 2. Bob, listed second, has one track.
        assertEquals(2, artists.get(0).numberOfAlbum);
        assertEquals(1, artists.get(1).numberOfTracks);

        List<AlbumBean> albums = source.getAlbums().blockingFirst();
        assertEquals(2, albums.size());
        assertEquals("First", albums.get(0).albumName);
        // First holds Alpha and Beta, so it lists first with two songs. Second holds only Gamma.
        assertEquals(2, albums.get(0).numberOfSongs);

        List<FolderBean> folders = source.getFolders().blockingFirst();
        assertEquals(2, folders.size());
        // A folder is named by its last path segment, so music/a gives "a". Its songs are then
        // fetched by the folder's full path.
        assertEquals("a", folders.get(0).folderName);
        List<MusicInfoBean> inA = source.getFolderSongs(folders.get(0).folderPath).blockingFirst();
        assertEquals(2, inA.size());
        // Gamma comes second in folder a, after Alpha, and its path equals the one addLocalSong
        // returned.
        assertEquals(gamma, inA.get(1).path);

        assertEquals("Gamma", source.getAlbumSongs("Second").blockingFirst().get(0).title);
    }
}
