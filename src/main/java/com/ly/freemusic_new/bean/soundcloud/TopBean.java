package com.ly.freemusic_new.bean.soundcloud;

import java.util.List;

/**
 * A page of a chart.
 */
public class TopBean {
    public List<TopMusicInfoBean> collection;
}
