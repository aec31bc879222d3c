/*
 * Builds one RxManager and one ApiClient that shares it, then points the client at the given base
 * URL. It exposes both objects, plus a static default base URL read from a system property.
 */
package app.core;

import android.content.Context;

import com.demo.hjj.library.http.RxManager;

public class ApiProvider {

    private Context context;
    private RxManager rxManager;
    private ApiClient apiClient;

    public ApiProvider(Context context, String baseUrl){
        this.context = context;
        // The same instance is handed to the client, so getRxManager here and on the client return
        // one object.
        this.rxManager = new RxManager();
        this.apiClient = new ApiClient(context, rxManager);
        this.apiClient.setBaseUrl(baseUrl);
    }

    /**
     * The one base-URL setting of the app: system property "api.base_url", by default the
     * production host.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base_url", "https://api.streamhub.example/");
    }

    public ApiClient getApiClient(){
        return apiClient;
    }

    public RxManager getRxManager() {
        return rxManager;
    }

}
