/*
 * Index response whose data is a single module with a type, name and logo, plus its MusicInfoBean
 * track list.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class HotInfoBean extends com.ly.freemusic_new.base.IndexBaseBean {


    public DataBean data;

    public static class DataBean {

        public String type;
        public String module_name;
        public String module_logo;
        public List<MusicInfoBean> list;
    }
}
