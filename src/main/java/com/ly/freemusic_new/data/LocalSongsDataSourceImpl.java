/*
 * Serves the device's songs and the views grouped from them. getSongs reads the whole list; the
 * other methods wrap it in Flowable.defer, so each subscription reads the songs again and nothing
 * is cached. Artists, albums and folders are collected in LinkedHashMaps keyed by singer, album
 * name and parent directory, and the song lists per artist, album and folder match those same keys
 * exactly.
 */
package com.ly.freemusic_new.data;

import com.ly.freemusic_new.bean.AlbumBean;
import com.ly.freemusic_new.bean.ArtistBean;
import com.ly.freemusic_new.bean.FolderBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.MusicManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device's songs (MediaStore through MusicManager) and the artists, albums and folders grouped
 * from them, each in the order its first song comes.
 */
public class LocalSongsDataSourceImpl {

    private static final LocalSongsDataSourceImpl INSTANCE = new LocalSongsDataSourceImpl();

    public static LocalSongsDataSourceImpl getInstance() {
        return INSTANCE;
    }

    private LocalSongsDataSourceImpl() {
    }

    /** Queries at once, on the calling thread. */
    public Flowable<List<MusicInfoBean>> getSongs() {
        return MusicManager.getInstance().getLocalMusic();
    }

    public Flowable<List<ArtistBean>> getArtists() {
        // defer moves the query from this call to subscription time; without it, getSongs would
        // query as soon as getArtists runs.
        return Flowable.defer(this::getSongs).map(songs -> {
            Map<String, ArtistBean> artists = new LinkedHashMap<>();
            // Holds the album names seen for each artist, so each album is counted once. A null
            // singer is a valid key, so songs without one group under an artist with a null name.
            Map<String, Set<String>> albums = new LinkedHashMap<>();
            for (MusicInfoBean song : songs) {
                ArtistBean artist = artists.get(song.singer);
                if (artist == null) {
                    artist = new ArtistBean();
                    artist.artistName = song.singer;
                    artists.put(song.singer, artist);
                    albums.put(song.singer, new HashSet<>());
                }
                artist.numberOfTracks++;
                // HashSet.add is false for a name already seen: songs (A, x), (A, x), (A, y), (A,
                // no album) give A 4 tracks and 2 albums.
                if (song.album != null && albums.get(song.singer).add(song.album)) {
                    artist.numberOfAlbum++;
                }
            }
            return new ArrayList<>(artists.values());
        });
    }

    /** Songs without an album are left out. */
    public Flowable<List<AlbumBean>> getAlbums() {
        return Flowable.defer(this::getSongs).map(songs -> {
            Map<String, AlbumBean> albums = new LinkedHashMap<>();
            for (MusicInfoBean song : songs) {
                if (song.album == null) {
                    continue;
                }
                // Albums are keyed by name alone, so same-named albums by two artists merge into
                // one entry that takes the artist and art of its first song.
                AlbumBean album = albums.get(song.album);
                if (album == null) {
                    album = new AlbumBean();
                    album.albumName = song.album;
                    album.artist = song.singer;
                    album.album_art = song.artwork_url;
                    albums.put(song.album, album);
                }
                album.numberOfSongs++;
            }
            return new ArrayList<>(albums.values());
        });
    }

    /** The folders that hold songs; songs without a path are left out. */
    public Flowable<List<FolderBean>> getFolders() {
        return Flowable.defer(this::getSongs).map(songs -> {
            Map<String, FolderBean> folders = new LinkedHashMap<>();
            for (MusicInfoBean song : songs) {
                // getParent is null for a bare file name, so a path like "a.mp3" is skipped as
                // well; "/sdcard/Music/a.mp3" gives folder "/sdcard/Music", named "Music".
                String folderPath = song.path == null ? null : new File(song.path).getParent();
                if (folderPath != null && !folders.containsKey(folderPath)) {
                    FolderBean folder = new FolderBean();
                    folder.folderPath = folderPath;
                    folder.folderName = new File(folderPath).getName();
                    folders.put(folderPath, folder);
                }
            }
            return new ArrayList<>(folders.values());
        });
    }

    public Flowable<List<MusicInfoBean>> getArtistSongs(String artistName) {
        // artistName must not be null, since equals is called on it; songs with a null singer
        // never match.
        return getSongsWhere(song -> artistName.equals(song.singer));
    }

    public Flowable<List<MusicInfoBean>> getAlbumSongs(String albumName) {
        return getSongsWhere(song -> albumName.equals(song.album));
    }

    /** The songs right in the folder, not in its subfolders. */
    public Flowable<List<MusicInfoBean>> getFolderSongs(String folderPath) {
        // The parent must equal folderPath as written: "/sdcard/Music/" with a trailing slash
        // matches nothing, and "/sdcard/Music/x/b.mp3" is not taken.
        return getSongsWhere(song -> song.path != null && folderPath.equals(new File(song.path).getParent()));
    }

    private Flowable<List<MusicInfoBean>> getSongsWhere(Predicate<MusicInfoBean> predicate) {
        // Flattens the list into single songs, filters them and gathers the matching ones back
        // into one list, which is empty when none match.
        return Flowable.defer(this::getSongs).flatMapIterable(songs -> songs).filter(predicate).toList().toFlowable();
    }
}
