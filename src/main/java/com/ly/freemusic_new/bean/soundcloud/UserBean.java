package com.ly.freemusic_new.bean.soundcloud;

import java.io.Serializable;
import java.util.List;

/**
 * A SoundCloud user, and the page of users that a user search answers.
 */
public class UserBean implements Serializable {
    public long id;
    public String username;
    public String full_name;
    public String avatar_url;
    public List<UserBean> collection;
}
