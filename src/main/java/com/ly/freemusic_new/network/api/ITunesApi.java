/*
 * Declares the iTunes top-songs request: limit and genre fill path segments after the iTunes base
 * URL, and the reply is decoded into one FeedBean.
 */
package com.ly.freemusic_new.network.api;

import com.ly.freemusic_new.bean.FeedBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ITunesApi {

    @GET("limit={limit}/genre={genre}/json")
    Flowable<FeedBean> getITunesMusicByGenre(@Path("limit") String limit, @Path("genre") String genre);

}
