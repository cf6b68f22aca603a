/*
 * Serializable pair of an integer tag and a title; the constructor takes the tag first.
 */
package com.ly.freemusic_new.bean;

import java.io.Serializable;

public class CommonBean implements Serializable {
    public String title;
    public int tag;

    public CommonBean(int tag, String title) {
        this.tag = tag;
        this.title = title;
    }
}
