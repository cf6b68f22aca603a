/*
 * Builds three Retrofit APIs: SoundCloud v1, SoundCloud v2 and the wallpaper service. Each has its
 * own base URL, and all three send requests through one static OkHttpClient. That client's
 * interceptor adds the current client_id query parameter to every outgoing URL, including
 * wallpaper requests. It also logs the final URL and rebuilds each reply as a UTF-8 JSON body. The
 * client id is read from ClientIdManager at send time, so changing it there affects later requests
 * without rebuilding any API.
 */
package com.ly.freemusic_new.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.constant.NetWorkConstants;
import com.ly.freemusic_new.network.api.SoundCloudApi;
import com.ly.freemusic_new.network.api.SoundCloudV2Api;
import com.ly.freemusic_new.network.api.WallPagerAPi;
import com.ly.freemusic_new.util.L;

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
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SoundCloudRequestService {
    private final static int CONNECT_TIME_OUT = 20 * 1000;
    private static final String TAG = "RequestService";

    private static final Gson gson =
            new GsonBuilder().setLenient().create();

    /**
     * Converters are tried in the order added. Scalars comes first, so Gson only handles types
     * other than plain strings.
     */
    private static Retrofit.Builder mBuilder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // SoundCloudApi's plain-string results take the body as it is
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(UrlConstants.SOUNDCLOUD_BASE_URL);

    private static Retrofit.Builder mSoundCloudV2Builder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(UrlConstants.SOUNDCLOUD_V2_BASE_URL);
    private static Retrofit.Builder mWallPagerBuilder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(UrlConstants.WALL_PAGER_BASE_URL);

    /**
     * The connect, read and write timeouts are each 20 * 1000 = 20000 ms.
     */
    private static OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    HttpUrl.Builder builder = originalRequest.url().newBuilder();
                    // The id is added with the encoded form, so it goes into the URL as given,
                    // with no percent-encoding.
                    builder.addEncodedQueryParameter(NetWorkConstants.PropertyConstant.CLIENT_ID, ClientIdManager.getInstance().getCurrentClientId());
                    Request request =
                            originalRequest.newBuilder().url(builder.build()).build();
                    // The logged URL includes the client_id value.
                    L.d(TAG, " url : " + request.url().toString());
                    Response response = chain.proceed(request);
                    // The body is read into a string and wrapped again, because reading it
                    // consumes the original.
                    String body = response.body().string();
                    return response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                            .build();
                }
            }).connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS).build();

    private SoundCloudRequestService() {
    }

    public static SoundCloudApi createRequestService() {

        Retrofit retrofit = SoundCloudRequestService.mBuilder.client(mClient).build();

        return retrofit.create(SoundCloudApi.class);

    }

    /**
     * The v2 builder has no scalars converter, so every v2 result goes through Gson.
     */
    public static SoundCloudV2Api createSoundCloudV2Service() {
        Retrofit retrofit = SoundCloudRequestService.mSoundCloudV2Builder.client(mClient).build();
        return retrofit.create(SoundCloudV2Api.class);
    }

    /**
     * Wallpaper requests share the SoundCloud client, so they also get a client_id parameter and
     * the same timeouts.
     */
    public static WallPagerAPi createWallPagerService() {

        Retrofit retrofit = SoundCloudRequestService.mWallPagerBuilder.client(mClient).build();

        return retrofit.create(WallPagerAPi.class);

    }
}
