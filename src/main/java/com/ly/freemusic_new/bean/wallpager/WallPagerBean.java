package com.ly.freemusic_new.bean.wallpager;

import com.ly.freemusic_new.base.BaseBean;

import java.util.List;

/**
 * A page of wallpapers as WallPagerAPi and AssetManager.getNewWallPager3D return it.
 */
public class WallPagerBean extends BaseBean {

    public List<WallPagerInfoBean> data;
}
