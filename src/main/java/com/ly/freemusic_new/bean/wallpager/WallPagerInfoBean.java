package com.ly.freemusic_new.bean.wallpager;

import com.ly.freemusic_new.base.BaseBean;

/**
 * One wallpaper: its vertical preview image and the url of its video.
 */
public class WallPagerInfoBean extends BaseBean {

    public String img_v;

    public String url;
}
