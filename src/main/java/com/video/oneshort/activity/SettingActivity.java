/*
 * Runs the settings screen: it shows the cache size and current language label on each resume and
 * routes every row tap through one onClick. Each tap logs a CLICK event with a path of "setting"
 * and a key for that row. It then opens the language or account-deletion screen, opens an in-app
 * web page through Router, clears the cache, or asks before logging out. The logout and
 * account-deletion rows appear only when FirebaseAuth has a current user, checked once when the
 * views are set up.
 */
package com.video.oneshort.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.AppUtils;
import utils.PrefsUtils;
import utils.ToastUtils;

import app.core.CacheUtils;
import app.core.Router;
import app.dialog.LogoutDialog;

import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import constants.EventKeys;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.tiktok.VideoCacheHolder;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlLanguage;
    private TextView tvLanguage, tvCacheSize, tvTerms, tvPrivacyPolicy, tvAccountDeletion,tvDmca, tvLogout;
    private RelativeLayout rlCache;
    /**
     * The last measured cache size, refreshed in onResume and read by the clear-cache tap.
     */
    public long cacheSize;

    /**
     * 判断当前用户是否已登录
     *
     * @return 如果用户已登录返回true，否则返回false
     */
    private boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        setTitleName(getString(R.string.settings));
        rlLanguage = findViewById(R.id.rl_language);
        tvLanguage = findViewById(R.id.tv_language);
        rlCache = findViewById(R.id.rl_cache);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        tvTerms = findViewById(R.id.tv_terms);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvAccountDeletion = findViewById(R.id.tv_account_deletion);
        tvLogout = findViewById(R.id.tv_logout);
        tvDmca = findViewById(R.id.tv_dmca);

        // All seven rows share this activity as their listener, so onClick tells them apart by
        // view id.
        rlLanguage.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvAccountDeletion.setOnClickListener(this);
        tvDmca.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // 根据登录状态更新登出按钮的可见性
        tvLogout.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);

        // Visibility is set only here and not in onResume, so a change in login state appears only
        // when the screen is created again.
        tvAccountDeletion.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A single params map, {"path":"setting"} as JSON, serves every branch; each branch
        // supplies its own extra event key.
        Map<String, String> params = new HashMap<>();
        params.put("path", "setting");
        if (view.getId() == R.id.rl_language) {
            startActivity(LanguageActivity.class);
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_LANGUAGE, new Gson().toJson(params));
        } else if (view.getId() == R.id.rl_cache) {
            // Clearing runs only when the last measured size is positive; at zero the tap only
            // logs. The files are cleared, the cache instance in VideoCacheHolder is set to null,
            // and the label is set to "0.0MB" at once instead of being measured again.
            if (cacheSize > 0) {
                CacheUtils.clearAllCache(this);
                VideoCacheHolder.cacheInstance = null;
                tvCacheSize.setText("0.0MB");
                ToastUtils.showToast("Cleared");
            }
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_CLEAR_CACHE, new Gson().toJson(params));
        } else if (view.getId() == R.id.tv_terms) {
            // Terms, privacy and DMCA each pass a fixed page address to Router with the source
            // "setting".
            Router.open(this, "https://h5.app.example/#/inapp/terms", "setting");
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_TERMS, new Gson().toJson(params));
        } else if (view.getId() == R.id.tv_privacy_policy) {
            Router.open(this, "https://h5.app.example/#/inapp/privacy", "setting");
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_PRIVACY, new Gson().toJson(params));
        } else if (view.getId() == R.id.tv_account_deletion) {
            // Here and in the DMCA and logout branches the event is logged before navigating; the
            // language, cache, terms and privacy branches log after.
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_ACCOUNT_DELETION, new Gson().toJson(params));
            startActivity(AccountDeletionActivity.class);
        }else if (view.getId() == R.id.tv_dmca) {
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SETTING_DMCA, new Gson().toJson(params));
            Router.open(this, "https://h5.app.example/#/inapp/dmca", "setting");
        } else if (view.getId() == R.id.tv_logout) {
            trackEventWithExtra(EventKeys.CLICK, EventKeys.LOGOUT, new Gson().toJson(params));
            // Nothing is cleared until the dialog calls onLogout.
            LogoutDialog.show(this, new LogoutDialog.LogoutCallback() {
                @Override
                public void onLogout() {
                    // Firebase sign-out comes first, then the app's stored user is cleared, then
                    // the LOGOUT event goes out on RxBus with "success", and finally the main
                    // route opens.
                    FirebaseAuth.getInstance().signOut();
                    MyApplication.getInstance().clearUser();

                    // 发送登出事件
                    RxBus.getDefault().post(new RxBusBean(EventKeys.LOGOUT, "success"));
                    Router.open(mContext, "oneshort://main");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measured on each resume, so the label catches cache growth after the user returns from
        // other screens.
        cacheSize = CacheUtils.getTotalCacheSize(this);
        tvCacheSize.setText(CacheUtils.formatSize(cacheSize));
        // An unset language reads as "en-US". Unlisted codes
        // leave the label unchanged. Names appear in their own language, and "in-ID" uses the
        // older ISO code for Indonesian.
        switch (MyApplication.getLanguage()) {
            case "en-US":
                tvLanguage.setText("English");
                break;
            case "ar-SA":
                tvLanguage.setText("العربية");
                break;
            case "zh-CN":
                tvLanguage.setText("简体中文");
                break;
            case "zh-TW":
                tvLanguage.setText("繁体中文");
                break;
            case "in-ID":
                tvLanguage.setText("Bahasa Indonesia");
                break;
            case "es-ES":
                tvLanguage.setText("Español");
                break;
            case "pt-PT":
                tvLanguage.setText("Português");
                break;
            case "fr-FR":
                tvLanguage.setText("Français");
                break;
            case "vi-VN":
                tvLanguage.setText("Tiếng Việt");
                break;
            case "th-TH":
                tvLanguage.setText("ภาษาไทย");
                break;
            case "ru-RU":
                tvLanguage.setText("Русский");
                break;
            case "ja-JP":
                tvLanguage.setText("日本語");
                break;
            case "ko-KR":
                tvLanguage.setText("한국인");
                break;
        }
    }


}
