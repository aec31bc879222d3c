/*
 * Launch screen that makes sure there is a logged-in user before MainActivity opens. A logged-in
 * user goes straight there with the launch intent's url extra. Otherwise the tuid comes from
 * preferences, or on first run from the advertising ID, falling back to the device ID and then a
 * random UUID. That tuid is posted to /api/login/tuid, and LoginSubscriber handles the response.
 * The ApiClient and its RxManager are created lazily, and their subscriptions are cleared in
 * onDestroy.
 */
package com.video.oneshort.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.splashscreen.SplashScreen;

import utils.AppUtils;
import utils.LogUtils;
import utils.PrefsUtils;

import com.demo.hjj.library.http.RxManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;

import app.core.ApiClient;
import app.core.ApiProvider;

public class SplashActivity extends Activity {

    private String tuid;

    private ApiClient apiClient;

    private void ensureTuidLogin(String adext) {
        tuid = PrefsUtils.getStringOr("tuid", "");
        if (TextUtils.isEmpty(tuid)) {
            new AdvertisingIdTask(this).execute();
        } else {
            loginWithTuid(tuid, adext);
        }
    }

    /**
     * Package-private so the LoginSubscriber retry can call it again. Each call subscribes a new
     * LoginSubscriber and adds the subscription to the RxManager that onDestroy clears.
     */
    final void loginWithTuid(String tuid, String adext) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("tuid", tuid);
        if (!TextUtils.isEmpty(adext)) {
            queryParams.put("adext", adext);
        }
        Subscription subscription = getApiClient().postWithParams("/api/login/tuid", queryParams)
            .subscribe(new LoginSubscriber(this, tuid, adext));
        getApiClient().getRxManager().add(subscription);
    }

    public ApiClient getApiClient() {
        if (apiClient == null) {
            RxManager rxManager = new RxManager();
            apiClient = new ApiClient(this, rxManager);
            apiClient.setBaseUrl(ApiProvider.getBaseUrl());
        }
        return apiClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings the existing task to the front closes this extra splash
        // instead of logging in again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The condition always returns true, so on Android 12 and later the system splash
            // stays up until this activity is replaced.
            SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
                @Override
                public boolean shouldKeepOnScreen() {
                    return true;
                }
            });
        }
        setContentView(R.layout.ac_splash);
        AppUtils.setupWindow(this);
        if (MyApplication.isLogin()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            String url = getIntent().getStringExtra("url");
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        } else {
            ensureTuidLogin("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.getRxManager().clear();
            apiClient = null;
        }
    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, so it runs here. The weak
     * reference lets the activity be collected if it is destroyed meanwhile.
     */
    private static class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<SplashActivity> activityRef;

        AdvertisingIdTask(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Context context = activityRef.get();
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                return advertisingIdInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String tuid) {
            onAdvertisingIdLoaded(tuid);
        }

        protected void onAdvertisingIdLoaded(String tuid) {
            SplashActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (TextUtils.isEmpty(tuid) || TextUtils.equals("00000000-0000-0000-0000-000000000000", tuid)) {
                tuid = AppUtils.getDeviceId(activity);
                if (TextUtils.isEmpty(tuid) || TextUtils.equals("000000", tuid)) {
                    tuid = "oneshort://" + UUID.randomUUID().toString();
                }
            }
            activity.tuid = tuid;
            LogUtils.logWarn("tuid:" + activity.tuid);
            MyApplication.getInstance().saveTuid(activity.tuid);
            activity.loginWithTuid(activity.tuid, "");
        }
    }
}
