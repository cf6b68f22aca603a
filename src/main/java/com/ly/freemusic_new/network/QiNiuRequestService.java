/*
 * Builds Retrofit clients for QiNiuApi against the QINIUURL host, with results decoded by a
 * lenient Gson. A single static OkHttpClient with a 15 s connect timeout carries every request.
 * Its interceptor logs each request and each reply before passing the reply on. It reads the body
 * fully so it can log it, then wraps the same text in a new UTF-8 JSON body.
 */
package com.ly.freemusic_new.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ly.freemusic_new.network.api.QiNiuApi;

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

public class QiNiuRequestService {

    private final static int CONNECT_TIME_OUT = 15 * 1000;
    private static final String TAG = "QiNiuRequestService";

    private static final Gson gson =
            new GsonBuilder().setLenient().create();

    private static Retrofit.Builder mBuilder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(UrlConstants.QINIUURL);

    private static OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // The base URL is cut out of the logged address, so a request for QINIUURL +
                    // "ad.json" logs as " url : ad.json".
                    Log.d(TAG, " url : " + originalRequest.url().toString().replace(UrlConstants.QINIUURL,""));
                    HttpUrl.Builder builder = originalRequest.url().newBuilder();
                    Request request =
                            originalRequest.newBuilder().url(builder.build()).build();
                    Response response = chain.proceed(request);
                    // Reading the body consumes it, and the whole reply is logged, so large
                    // replies go to the log in full.
                    String body = response.body().string();
                    Log.d(TAG, " body " + body);
                    // A fresh body is needed because the original one can't be read a second time.
                    return response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),body))
                            .build();
                }
            }).connectTimeout(CONNECT_TIME_OUT,TimeUnit.MILLISECONDS).build();

    private QiNiuRequestService(){}

    /**
     * A new Retrofit is built on every call from the shared builder, after the shared client has
     * been set on it.
     */
    public static QiNiuApi createRequestService() {

         Retrofit retrofit = QiNiuRequestService.mBuilder.client(mClient).build();

         return retrofit.create(QiNiuApi.class);

    }
}
