package com.demo.hjj.library.http;

import android.content.Context;

import utils.AppUtils;
import utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 的 创建管理器，统一管理Retrofit所有生成的不同需求的 Api，减少
 * Retrofit 的创建对象。
 */

public class HttpHelper {

    private static final int DEFAULT_TIMEOUT = 10;
    private static Cache sCache;
    /**
     * 已创建的 Api 服务，按类名缓存
     */
    private HashMap<String, Object> mServiceMap = new HashMap<>();
    /**
     * The client each service from getApi(Class, OkHttpClient) was built with, by class name
     */
    private HashMap<String, OkHttpClient> mClientMap = new HashMap<>();

    private Context mContext;


    /**
     * 设置后优先于 Api 类中的 end_point 字段
     */
    private String baseUrl;

    public HttpHelper(Context ctx) {
        mContext = ctx;
    }

    /**
     * Each service class gets its own client, with its own cookie store, its own three
     * DEFAULT_TIMEOUT settings in seconds, and the shared disk cache in OkHttpCache under the app
     * cache directory.
     */
    private <S> S createApi(Class<S> serviceClass) {

        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();

        mBuilder.cookieJar(new CookieJar() {
            // Cookies live only in memory, per client and host, and are lost when the client goes.
            // A lookup with no entry returns an empty list, never null.
            final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Each response replaces the stored list for that host rather than adding to it.
                cookieStore.put(url.host(), cookies);
            }
        });
        mBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        //设置缓存文件
        File httpCacheDirectory = new File(mContext.getApplicationContext().getCacheDir(), "OkHttpCache");
        // 50 * 1024 * 1024 = 52,428,800 bytes of cache, one Cache for all clients on that folder.
        if (sCache == null || !sCache.directory().equals(httpCacheDirectory)) {
            sCache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
        }
        mBuilder.cache(sCache);
        mBuilder.addNetworkInterceptor(new LogInterceptor());
        mBuilder.addInterceptor(new CacheControlInterceptor()); // 时间控制拦截
        mBuilder.retryOnConnectionFailure(true);

        mBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        return createApi(serviceClass, mBuilder.build());
    }

    @SuppressWarnings("unchecked")
    public <S> S getApi(Class<S> serviceClass) {
        // Services are cached by fully qualified class name, so the first call creates one and
        // later calls return that instance.
        if (mServiceMap.containsKey(serviceClass.getName())) {
            return (S) mServiceMap.get(serviceClass.getName());
        } else {
            S service = createApi(serviceClass);
            mServiceMap.put(serviceClass.getName(), service);
            return service;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 对于有些服务器 需要设置自定义参数的 就应该 从定义一个 OkHttpClient
     *
     * @param serviceClass 需要获取的 Api 对象
     */

    public <S> S getApi(Class<S> serviceClass, OkHttpClient client) {
        // The cached service is returned only when it was built with this client.
        if (mServiceMap.containsKey(serviceClass.getName()) && mClientMap.get(serviceClass.getName()) == client) {
            return (S) mServiceMap.get(serviceClass.getName());
        } else {
            S service = createApi(serviceClass, client);
            mServiceMap.put(serviceClass.getName(), service);
            mClientMap.put(serviceClass.getName(), client);
            return service;
        }
    }

    /**
     * end_point is read by reflection from a public field of the service class. If it is missing
     * or unreadable, end_point stays empty.
     */
    private <S> S createApi(Class<S> serviceClass, OkHttpClient client) {
        String end_point = "";
        try {
            Field field = serviceClass.getField("end_point");
            try {
                end_point = (String) field.get(serviceClass);
            } catch (IllegalAccessException e) {
                e.getMessage();
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        String url;
        // A non-empty baseUrl takes precedence over end_point. If both are empty, Retrofit's
        // builder rejects the URL and throws.
        if (!StringUtils.isEmpty(baseUrl)) {
            url = baseUrl;
        } else {
            url = end_point;
        }
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return mRetrofit.create(serviceClass);
    }

    private class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }

    private class CacheControlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!AppUtils.isNetworkConnected(mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after the response arrives, so it can differ from the
            // check made before the request. Offline responses allow staleness of 60*60*24*28 =
            // 2,419,200 seconds, which is 28 days.
            if (AppUtils.isNetworkConnected(mContext)) {
                //有网的时候缓存 300 秒
                return originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=" + 300).build();
            } else {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            }
        }
    }
}
