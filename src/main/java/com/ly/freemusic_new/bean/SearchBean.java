/*
 * Holds one search title, set through the constructor.
 */
package com.ly.freemusic_new.bean;

public class SearchBean {

    public SearchBean(String title) {
        this.title = title;
    }

    public String title;
}
