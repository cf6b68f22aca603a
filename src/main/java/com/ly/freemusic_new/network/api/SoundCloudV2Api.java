package com.ly.freemusic_new.network.api;

import com.ly.freemusic_new.bean.soundcloud.PlayListBean;
import com.ly.freemusic_new.bean.soundcloud.SearchAlbumBean;
import com.ly.freemusic_new.bean.soundcloud.SelectionPlaylistBean;
import com.ly.freemusic_new.bean.soundcloud.TopBean;
import com.ly.freemusic_new.bean.soundcloud.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SoundCloudV2Api {

    @GET("charts")
    Flowable<TopBean> getTop(@Query("kind") String kind, @Query("offset") String offset, @Query("limit") String limit);

    @GET("charts")
    Flowable<PlayListBean> getNewAndHotByGenres(@Query("trending") String trending,
                                                @Query("genre") String genre
            , @Query("offset") String offset, @Query("limit") String limit);

    /**
     * This overload sends no parameters. The one below searches playlists by keyword with paging.
     */
    @GET("selections")
    Flowable<SelectionPlaylistBean> getPlayList();

    @GET("search/playlists_without_albums")
    Flowable<PlayListBean> getPlayList(@Query("q") String q, @Query("offset") String offset
            , @Query("limit") String limit);

    @GET("search/albums")
    Flowable<SearchAlbumBean> getAlbum(@Query("q") String q, @Query("offset") String offset
            , @Query("limit") String limit);

    @GET("charts")
    Flowable<TopBean> getTopByGenres(@Query("kind") String kind
            , @Query("genre") String genre, @Query("offset") String offset, @Query("limit") String limit);

    @GET("charts")
    Flowable<TopBean> getNewAndHot(@Query("trending") String trending, @Query("offset") String offset, @Query("limit") String limit);

    @GET("search/users")
    Flowable<UserBean> getUsers(@Query("q") String q, @Query("offset") String offset
            , @Query("limit") String limit);
}
