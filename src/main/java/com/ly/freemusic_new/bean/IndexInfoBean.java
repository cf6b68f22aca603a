/*
 * Index response whose data lists several modules, each with a type, name and MusicInfoBean
 * tracks; the response and DataBean implement Serializable.
 */
package com.ly.freemusic_new.bean;

import java.io.Serializable;
import java.util.List;

public class IndexInfoBean extends com.ly.freemusic_new.base.IndexBaseBean implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public String module_name;
        public List<MusicInfoBean> list;
    }
}
