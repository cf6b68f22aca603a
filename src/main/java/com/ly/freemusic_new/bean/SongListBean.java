/*
 * Song list response: one module with a name, track count, logo, description and its MusicInfoBean
 * list.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class SongListBean extends com.ly.freemusic_new.base.IndexBaseBean {

    public DataBean data;

    public static class DataBean {

        public String module_name;
        public int count;

        public String module_logo;
        public String module_desc;

        public List<MusicInfoBean> list;
    }
}
