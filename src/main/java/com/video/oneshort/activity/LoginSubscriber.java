/*
 * Handles the response to the tuid login request that SplashActivity makes. On success it parses
 * the JSON into a UserBean and stores the user and its token in MyApplication. It then opens
 * MainActivity with the splash intent's url extra and finishes the splash. On error it posts a
 * RetryLoginTask, which repeats the same request three seconds later.
 */
package com.video.oneshort.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import utils.JsonUtils;
import utils.PrefsUtils;

import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.MyApplication;
import com.video.oneshort.model.UserBean;

class LoginSubscriber extends HttpSubscriber {
    final SplashActivity activity;
    final String tuid;
    final String adext;
    LoginSubscriber(SplashActivity activity, String tuid, String adext) {
        this.activity = activity;
        this.tuid = tuid;
        this.adext = adext;
    }

    public void handleLoginResponse(String response) {
        UserBean user = JsonUtils.fromJson(response, UserBean.class);
        // Only a non-empty ad_ext replaces the stored adext preference, so an empty reply keeps
        // the old value.
        if (!TextUtils.isEmpty(user.getAd_ext())) {
            PrefsUtils.putString("adext", user.getAd_ext());
        }
        MyApplication.saveUser(user.getUser_info());
        MyApplication.getInstance().setNewToken(user);

        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("url", activity.getIntent().getStringExtra("url")));
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        new Handler().postDelayed(new RetryLoginTask(this), 3000);
    }

    @Override
    public void onNext(Object o) {
        handleLoginResponse((String) o);
    }

}
