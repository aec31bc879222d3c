/*
 * Wraps HTTP GET and POST calls as RxJava 1 observables that emit the "data" field of a JSON
 * envelope. getWithParams and postWithParams first check connectivity. When offline, they
 * substitute a serialized HttpResult with code -1. Otherwise they fetch the body through getString
 * or postString, which read the ResponseBody into a string and pass it to onResponseReceived. Both
 * routes end in handleResponse, which parses code, message and data and turns every nonzero code
 * into an HttpErrorException. The reportEvent methods post to the event endpoint and add each
 * subscription to the RxManager supplied by the constructor.
 */
package app.core;

import android.content.Context;

import com.demo.hjj.library.base.BaseAppManager;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.HttpHelper;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.RxManager;
import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpResult;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.http.net.RemoteApi;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.JsonUtils;
import utils.LogUtils;
import utils.AppUtils;
import constants.EventKeys;

public class ApiClient {

    /**
     * Holds the most recent body read by postString; getString does not update it.
     */
    private String lastResponse;
    private Context context;
    private RxManager rxManager;
    /**
     * Created in the constructor from the context; supplies the RemoteApi instance used by
     * getString and postString and takes the base URL from setBaseUrl.
     */
    HttpHelper httpHelper;

    /**
     * The rxManager comes from the caller and collects the subscriptions made by the reportEvent
     * methods.
     */
    public ApiClient(Context context, RxManager rxManager){
        this.context = context;
        this.rxManager = rxManager;
        httpHelper = new HttpHelper(context);
    }

    /**
     * Expects an envelope with code, message and data. A body that is not JSON fails the stream
     * with the parse exception.
     */
    private Observable handleResponse(Observable o, String url) {
        // Because observeOn comes before flatMap, the envelope parsing below, including the
        // Router.open and RxBus calls, runs on the Android main thread.
        return o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {

                        HttpResult res = new HttpResult();
                        try {
                            // A missing "code" reads as 0 through optInt and so counts as success.
                            // A nested object under "data" comes back from optString as its JSON
                            // text; for example {"code":0,"data":{"id":1}} emits {"id":1}. A
                            // missing "data" gives an empty string.
                            JSONObject json = new JSONObject(s);

                            res.code = json.optInt("code");
                            res.message = json.optString("message");
                            res.data = json.optString("data");

                            // For example, the offline substitute with code -1 falls to default,
                            // so subscribers receive HttpErrorException(-1, net_error text). A
                            // throw from this function reaches subscribers as onError.
                            switch (res.code){
                                case 0:
                                    break;
                                case -4:
                                    BaseAppManager.getInstance().clear();
                                    Router.open(context, "oneshort://ip_error");
                                    throw new HttpErrorException(res.code, res.message);
                                case -1000:
                                    LogUtils.logInfo("login_out", url);

                                    // The logout, broadcast and navigation run only while a user
                                    // is logged in; otherwise the response just fails with the
                                    // exception.
                                    if(MyApplication.isLogin()) {
                                        MyApplication.getInstance().clearUser();
                                        RxBus.getDefault().post(new RxBusBean(EventKeys.LOGOUT, "success"));
                                        Router.open(context, "oneshort://main");
                                    }
                                    throw new HttpErrorException(res.code, res.message);
                                default:
                                    throw new HttpErrorException(res.code, res.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON is returned as an error observable instead
                            // of being thrown, so it also ends in onError.
                            return Observable.error(e);
                        }
                        // Reached only for code 0, since every other case throws.
                        return Observable.just(res.data);
                    }
                });
    }

    /**
     * Receives every raw response body from getString and postString.
     */
    private void onResponseReceived(String rsp) {

    }

    /**
     * Logs the parameters as JSON under the tag MARK, then posts them. Responses and errors are
     * both ignored, including the offline -1 error. The subscription is kept in rxManager so its
     * owner can unsubscribe it.
     */
    public void reportEvent(String event, String param) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("param", param);
        LogUtils.logInfo("MARK", new Gson().toJson(params));
        Subscription subscription = postWithParams("/api/report/event", params).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {

            }

            @Override
            public void onError(Throwable e) {}
        });
        rxManager.add(subscription);
    }

    /**
     * Same as reportEvent, with an extra element_id parameter in the posted map.
     */
    public void reportEventWithElement(String event, String elementId, String param) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("element_id", elementId);
        params.put("param", param);
        LogUtils.logInfo("MARK", new Gson().toJson(params));
        Subscription subscription = postWithParams("/api/report/event", params).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {

            }

            @Override
            public void onError(Throwable e) {}
        });
        rxManager.add(subscription);
    }

    public Observable get(String url) {
        // Uses an empty map, so no query parameters are sent.
        return getWithParams(url, new HashMap());
    }

    public Observable getWithParams(String url, Map<String, String> params) {
        Observable o;
        // Connectivity is checked when this method is called, not when the observable is
        // subscribed. When offline, no request is made, and the serialized result is passed
        // through handleResponse like a server body.
        if (!AppUtils.isNetworkConnected(context)) {
            HttpResult res = new HttpResult();
            res.code = -1;
            res.message = context.getString(R.string.net_error);
            o = Observable.just(JsonUtils.createGson().toJson(res));
        } else {

            // getWithParams replaces a null map with an empty one before building the request.
            if(params == null) {
                params = new HashMap<>();
            }

            o = getString(url, params)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtils.logVerbose("response2 : " + s);
                        }
                    });
        }
        return handleResponse(o, url);
    }

    public Observable post(String url) {
        return postWithParams(url, new HashMap<>());
    }

    public Observable postWithParams(String url, Map<String, String> params) {
        Observable o;
        if (!AppUtils.isNetworkConnected(context)) {
            HttpResult res = new HttpResult();
            res.code = -1;
            res.message = context.getString(R.string.net_error);
            o = Observable.just(JsonUtils.createGson().toJson(res));
        } else {
            o = postString(url, params).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    LogUtils.logVerbose("response1 : " + s);
                }
            });
        }
        return handleResponse(o, url);
    }

    public RxManager getRxManager() {
        return rxManager;
    }

    public Observable getString(String url, Map map){
        // Sends the headers from MyApplication.getHead() with the url and the map. An IOException
        // while reading the body is rethrown as a RuntimeException, which flatMap delivers to
        // subscribers as onError.
        return httpHelper.getApi(RemoteApi.class).loadString(MyApplication.getInstance().getHead(), url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            onResponseReceived(result);
                            return Observable.just(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException("IOException when convert Response Body to String");
                        }
                    }
                });
    }

    public Observable postString(String url, Map<String, String> params){
        // Posts the params with the same headers as getString and converts read failures into a
        // RuntimeException in the same way.
        return httpHelper.getApi(RemoteApi.class).postString(MyApplication.getInstance().getHead(), url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody responseBody) {
                        try {
                            // Stores the body in lastResponse before it is handed to
                            // onResponseReceived and emitted.
                            lastResponse = responseBody.string();
                            onResponseReceived(lastResponse);
                            return Observable.just(lastResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException("IOException when convert Response Body to String");
                        }
                    }
                });
    }

    public void setBaseUrl(String baseUrl) {
        // Delegates to HttpHelper. ApiProvider calls this right after constructing the client.
        if(httpHelper != null) {
            httpHelper.setBaseUrl(baseUrl);
        }
    }
}
