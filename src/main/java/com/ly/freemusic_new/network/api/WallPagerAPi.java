package com.ly.freemusic_new.network.api;

import com.ly.freemusic_new.bean.wallpager.WallPagerBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Posts the form fields data and sig to api.php under the wallpaper base URL, and decodes the
 * reply into a WallPagerBean.
 */
public interface WallPagerAPi {
    @FormUrlEncoded
    @POST("api.php")
    Flowable<WallPagerBean> getNewWallPager(@Field("data") String data, @Field("sig") String sig);
}
