package com.ly.freemusic_new.bean.soundcloud;

import java.io.Serializable;

/**
 * A genre of the genre grid: its chart id (e.g. "soundcloud%3Agenres%3Ahouse"), title and image.
 */
public class SoundCloudGenresBean implements Serializable {
    public String genres;
    public String title;
    public int genresImg;
}
