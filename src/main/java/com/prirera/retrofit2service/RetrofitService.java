/*
 * Builds three Retrofit API interfaces that share one base URL, Gson conversion and a callback
 * executor. create adds a missing trailing slash to the base URL. When the config's news server is
 * non-empty, create swaps in that server's scheme, host and port while keeping the base path.
 */
package com.prirera.retrofit2service;

import android.os.Handler;
import android.os.Looper;

import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.retrofit2service.bean.NewsInformation;
import com.prirera.retrofit2service.bean.NewsVO;
import com.prirera.retrofit2service.bean.UcDataBean;
import com.prirera.retrofit2service.bean.ViawebListItem;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The news APIs at a base URL. When the config names a news server, its scheme, host and port
 * take the base URL's place. Replies are handed back on the main thread.
 */
public class RetrofitService {
    public final SowingService sowingService;
    public final InformationService informationService;
    public final FeedService feedService;

    private RetrofitService(HttpUrl baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting through the main Handler moves enqueue callbacks onto the UI thread, so they can
        // touch views; synchronous execute is not affected.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        sowingService = retrofit.create(SowingService.class);
        informationService = retrofit.create(InformationService.class);
        feedService = retrofit.create(FeedService.class);
    }

    public static RetrofitService create(String baseUrl) {
        // Retrofit resolves relative paths against a base ending in a slash; for example, a base
        // path /v1 becomes /v1/, so api/news resolves to /v1/api/news. HttpUrl.get throws on text
        // it cannot parse.
        HttpUrl url = HttpUrl.get(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        String server = MasterCenter.getConfig().getNewsServer();
        if (!server.isEmpty()) {
            HttpUrl local = HttpUrl.get(server);
            // Only the scheme, host and port come from the server; its path is dropped, so the
            // base path stays.
            url = url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        return new RetrofitService(url);
    }

    public interface SowingService {
        @GET("api/news")
        Call<NewsVO> getNews(@Query("signature") String signature, @Query("device_id") String deviceId, @Query("type") String type);
    }

    public interface InformationService {
        @GET("api/information")
        Call<NewsInformation> getNewsInformation(@QueryMap Map<String, String> params);
    }

    public interface FeedService {
        /**
         * Unlike the other endpoints this path has no api/ prefix, and the reply's data comes back
         * as a String to be parsed again.
         */
        @GET("articles")
        Call<UcDataBean<String>> getUcNews(@QueryMap Map<String, String> params);

        @GET("api/viaweb")
        Call<List<ViawebListItem>> getViawebNews(@QueryMap Map<String, String> params);
    }
}
