/*
 * Wrapper whose single feed field holds an ITunesBean.
 */
package com.ly.freemusic_new.bean;

public class FeedBean {

    public ITunesBean feed;
}
