package com.ly.freemusic_new.bean.wallpager;

import com.ly.freemusic_new.base.BaseBean;

import java.util.List;

/**
 * The bundled wallpaper ranking (wallpager_ranking.json): data.recommend is the list shown.
 */
public class WallPagerRankingBean extends BaseBean {

    public Data data;

    public static class Data extends BaseBean {
        public List<WallPagerInfoBean> recommend;
    }
}
