/*
 * Declares reads of JSON files from the QINIUURL host, each decoded by Gson into its own bean
 * type.
 */
package com.ly.freemusic_new.network.api;

import com.ly.freemusic_new.bean.AdBean;
import com.ly.freemusic_new.bean.AllIndexInfoBean;
import com.ly.freemusic_new.bean.ClientIdBean;
import com.ly.freemusic_new.bean.IndexInfoBean;
import com.ly.freemusic_new.bean.SongListBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface QiNiuApi {
    @GET("soundcloud.json")
    Flowable<ClientIdBean> getClientId();

    @GET
    Flowable<AllIndexInfoBean> getAllIndex(@Url String url);

    @GET
    Flowable<SongListBean> getSongList(@Url String url);

    /**
     * The leading slash resolves this path from the host root rather than from the end of the base
     * URL.
     */
    @GET("/index/index.json")
    Flowable<IndexInfoBean> getIndex();

    @GET("ad.json")
    Flowable<AdBean> getAd();
}
