/*
 * Builds Retrofit clients for the iTunes top-songs feed, whose replies are parsed by a lenient
 * Gson into the types ITunesApi declares. Every call goes through one shared OkHttpClient. Its
 * interceptor reads each reply in full, renames keys in the text and wraps the result back up as a
 * JSON body before Gson sees it.
 */
package com.ly.freemusic_new.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ly.freemusic_new.network.api.ITunesApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ITunsRequestService {

    private final static int CONNECT_TIME_OUT = 30 * 1000;

    private static final Gson gson =
            new GsonBuilder().setLenient().create();

    /**
     * One static builder is shared by every call to createRequestService. Its client is set again
     * on each call before a new Retrofit is built.
     */
    private static Retrofit.Builder mBuilder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(UrlConstants.ITUNES_BASE_URL);

    private static OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    HttpUrl.Builder builder = originalRequest.url().newBuilder();
                    Request request =
                            originalRequest.newBuilder().url(builder.build()).build();
                    Response response = chain.proceed(request);
                    // string() reads the whole body into memory and consumes it, so the response
                    // has to be rebuilt with a fresh body below.
                    String body = response.body().string();
                    // "im:image" keys are renamed so they map onto a plain field
                    body = body.replaceAll("im:image","image");
                    // The new body is always labelled UTF-8 JSON, whatever content type the server
                    // sent.
                    return response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),body))
                            .build();
                }
            }).connectTimeout(CONNECT_TIME_OUT,TimeUnit.MILLISECONDS).build();

    private ITunsRequestService(){}

    /**
     * Each call builds a new Retrofit instance and proxy, so callers may keep the returned
     * ITunesApi and reuse it.
     */
    public static ITunesApi createRequestService() {

         Retrofit retrofit = ITunsRequestService.mBuilder.client(mClient).build();

         return retrofit.create(ITunesApi.class);

    }
}
