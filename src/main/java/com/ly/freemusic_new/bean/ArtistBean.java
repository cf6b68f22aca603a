/*
 * Serializable artist record holding the name, track count, id and album count; toString prints
 * each field for logging.
 */
package com.ly.freemusic_new.bean;

import java.io.Serializable;

public class ArtistBean implements Serializable {

    public String artistName;
    public int numberOfTracks;
    public long artistId;
    public int numberOfAlbum;



    @Override
    public String toString() {
        return "ArtistBean{" +
                "artistName='" + artistName + '\'' +
                ", numberOfTracks=" + numberOfTracks +
                ", artistId=" + artistId +
                ", numberOfAlbum=" + numberOfAlbum +
                '}';
    }
}
