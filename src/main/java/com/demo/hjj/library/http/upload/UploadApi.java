/*
 * Declares a single multipart POST to a URL given per call, where each map entry becomes one part
 * named by its key; the Observable yields the raw response body.
 */
package com.demo.hjj.library.http.upload;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface UploadApi {
    public final static String end_point = "";

    @POST
    @Multipart
    Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> options);
}
