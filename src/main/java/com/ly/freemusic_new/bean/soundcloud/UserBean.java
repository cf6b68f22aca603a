package com.ly.freemusic_new.bean.soundcloud;

import java.io.Serializable;

/**
 * A SoundCloud user: the owner of a playlist or an album.
 */
public class UserBean implements Serializable {
    public String username;
    public String full_name;
}
