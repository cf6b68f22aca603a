/*
 * Index response whose data is a flat list of MusicInfoBean tracks.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class AllIndexInfoBean extends com.ly.freemusic_new.base.IndexBaseBean {

    public List<MusicInfoBean> data;

}
