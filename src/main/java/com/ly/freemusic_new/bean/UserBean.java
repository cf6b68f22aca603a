/*
 * Holds only a username; BaseMusicInfoBean refers to it through its user field.
 */
package com.ly.freemusic_new.bean;

public class UserBean {

    public String username;
}
