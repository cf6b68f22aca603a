package com.ly.freemusic_new.bean.soundcloud;

import java.util.List;

/**
 * A page of a chart.
 */
public class TopBean {
    public String kind;
    public String genre;
    public List<TopMusicInfoBean> collection;
}
