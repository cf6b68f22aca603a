package com.ly.freemusic_new.bean.soundcloud;

import com.ly.freemusic_new.bean.MusicInfoBean;

/**
 * A chart entry, wrapping its track.
 */
public class TopMusicInfoBean {
    public MusicInfoBean track;
}
