/*
 * Serializable album record holding the album id, art, name, song count and artist.
 */
package com.ly.freemusic_new.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {

    public long albumId;
    public String album_art;
    public String albumName;
    public int numberOfSongs;
    public String artist;

    @Override
    public String toString() {
        // Log output is prefixed SearchAlbumBean, so search logs for that name.
        return "SearchAlbumBean{" +
                "albumId=" + albumId +
                ", album_art='" + album_art + '\'' +
                ", albumName='" + albumName + '\'' +
                ", numberOfSongs=" + numberOfSongs +
                ", artist='" + artist + '\'' +
                '}';
    }
}
