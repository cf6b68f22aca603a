/*
 * Serializable playlist title record holding a name, an id and a track count.
 */
package com.ly.freemusic_new.bean;

import android.provider.BaseColumns;

import java.io.Serializable;

public class PlayListTitleBean implements BaseColumns, Serializable {

    public PlayListTitleBean() {
    }

    public PlayListTitleBean(String title, int id) {
        this.name = title;
        this.id = id;
    }


    /**
     * This constructor sets only the name, so id stays -1 and count stays 0.
     */
    public PlayListTitleBean(String title) {
        this.name = title;
    }

    public String name;
    public int id = -1;

    public long count = 0;


    @Override
    public String toString() {
        // The output omits count and quotes id even though id is an int.
        return "PlayListTitleBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
