/*
 * Track bean that adds a type, uri, song id and playing flag to the shared track fields.
 */
package com.ly.freemusic_new.bean;

import com.ly.freemusic_new.base.BaseMusicInfoBean;

import java.io.Serializable;

public class MusicInfoBean extends BaseMusicInfoBean implements Serializable {
    public String type;

    public String uri;

    /**
     * -1 is the default until an id is assigned.
     */
    public int id = -1;

    public boolean isPlaying = false;

    public String songId;
}
