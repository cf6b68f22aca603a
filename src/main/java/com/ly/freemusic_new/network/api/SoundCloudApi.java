/*
 * Declares SoundCloud v1 calls. Search methods take their terms as query parameters, and lookups
 * by id take it as a path segment. Methods that return String receive the raw reply text through
 * the scalars converter. The others are decoded by Gson. The client_id parameter is never declared
 * here because the shared client's interceptor adds it.
 */
package com.ly.freemusic_new.network.api;

import com.ly.freemusic_new.bean.CheckClientIdBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.soundcloud.PlayListBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SoundCloudApi {

    //http://api.soundcloud.com/tracks?q=abcd.json&offset=0&limit=20&client_id={clientId}
    @GET("tracks")
    Flowable<List<MusicInfoBean>> getMusicInfoByKeyWord(@Query("q") String query, @Query("offset") String offset,@Query("limit") String limit);

    /**
     * Returns the reply text unparsed, leaving callers to decode it themselves.
     */
    @GET("playlists")
    Flowable<String> getPlaylistByKeyWord(@Query("q") String query, @Query("offset") String offset);

    @GET("users")
    Flowable<String> getUsers(@Query("q") String query, @Query("offset") String offset);


    @GET("albums")
    Flowable<String> getAlbumByKeyWord(@Query("q") String query, @Query("offset") String offset);

    /**
     * The same tracks search as above, but it returns the raw text rather than a parsed list.
     */
    @GET("tracks")
    Flowable<String> checkClient(@Query("q") String query, @Query("offset")String offset, @Query("limit") String limit);

    /**
     * The track id is put into the path, so a call with "42" requests tracks/42/stream.
     */
    @GET("tracks/{track_id}/stream")
    Flowable<CheckClientIdBean> checkCLientId(@Path("track_id") String trackId);

    @GET("playlists/{playlist_id}")
    Flowable<PlayListBean.PlayListInfoBean> getPlaylists(@Path("playlist_id") String playlistId);



}
