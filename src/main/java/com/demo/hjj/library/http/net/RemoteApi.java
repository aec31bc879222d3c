/*
 * Declares Retrofit endpoints that each return an RxJava Observable of the raw ResponseBody, so
 * parsing is left to the caller. Methods using @Path splice the url string into the relative path,
 * while @Url methods take the URL as given. Header, query and form-field maps let callers pass any
 * number of named values per request.
 */
package com.demo.hjj.library.http.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface RemoteApi {
    public final static String end_point = "";

    /**
     * encoded = true stops the url value from being percent-encoded, so slashes and query
     * characters in it stay as written and it may hold a multi-segment path.
     */
    @GET("{url}")
    Observable<ResponseBody> loadString(@Path(value = "url", encoded = true) String url);

    @GET("{url}")
    Observable<ResponseBody> loadString(@HeaderMap Map<String, String> headers, @Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> options);

    /**
     * Each options entry becomes one form field in the URL-encoded POST body; the target is a full
     * or relative URL taken as is.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postString(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("{url}")
    Observable<ResponseBody> postUrl(@HeaderMap Map<String, String> headers, @Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> options);

    @POST
    Observable<ResponseBody> postJsonBean(@Url String url, @Body Object object);

    @GET()
    Observable<ResponseBody> getRequest(@Url String url);

    /**
     * Sends only the given headers to the URL, with no body.
     */
    @DELETE()
    Observable<ResponseBody> deleteString(@HeaderMap Map<String, String> headers, @Url String url);

}
