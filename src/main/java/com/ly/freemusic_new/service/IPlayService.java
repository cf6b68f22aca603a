/*
 * Declares the playback commands ServiceManager sends to the bound service, and the position,
 * duration and status it reads back.
 */
package com.ly.freemusic_new.service;

import com.ly.freemusic_new.manager.constant.PlayStatus;

/**
 * What the bound MusicService offers to ServiceManager.
 */
public interface IPlayService {

    void play();

    void pause();

    void continuePlay();

    void next();

    void previous();

    void slide(int pos);

    long getCurrentPosition();

    long getDuration();

    PlayStatus getStatus();

    boolean isPause();

    boolean isPlaying();
}
