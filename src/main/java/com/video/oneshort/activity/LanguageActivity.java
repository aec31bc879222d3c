/*
 * This activity has no presenter: createPresenter returns null. The list is filled once from the
 * fixed entries in languages(). A tap runs a fixed sequence: read the tapped code, store it, put
 * it in the shared header map, apply it to the application context, then restart MainActivity in a
 * cleared task. The pref and header are set before the restart, so the new main screen and any
 * request built from that map afterwards already carry the new language.
 */
package com.video.oneshort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.LanguageAdapter;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.LanguageBean;

import java.util.ArrayList;
import java.util.List;

import app.core.LocaleUtils;
import utils.AppUtils;
import utils.PrefsUtils;

/**
 * Language screen (opened from Settings). Lists the app languages with the chosen one checked. A
 * tap stores the code in pref "language", applies it to the app's resources and to the request
 * header "language", and reopens the main screen so every screen is drawn again in it.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * Kept as a field so the click listener can look up the tapped item by its position.
     */
    private LanguageAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_language;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        setTitleName(getString(R.string.language));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LanguageAdapter();
        adapter.bindToRecyclerView(list);
        adapter.setNewData(languages());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // getNano gives the tag form, for example "en-US", and that string is what gets
                // stored, sent and applied.
                String language = adapter.getItem(position).getNano();
                PrefsUtils.putString("language", language);
                MyApplication.getInstance().getHead().put("language", language);
                LocaleUtils.setAppLocale(getApplicationContext(), language);
                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the task, including Settings
                // and this screen. As a result, no screen drawn in the old language stays on the
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The languages whose names the settings screen shows, each under its own name.
     */
    private static List<LanguageBean> languages() {
        List<LanguageBean> list = new ArrayList<>();
        // List order is display order. Each code is a language-region tag; "in-ID" uses "in", the
        // older ISO 639 code for Indonesian.
        list.add(new LanguageBean("en-US", "English"));
        list.add(new LanguageBean("ar-SA", "العربية"));
        list.add(new LanguageBean("zh-CN", "简体中文"));
        list.add(new LanguageBean("zh-TW", "繁体中文"));
        list.add(new LanguageBean("in-ID", "Bahasa Indonesia"));
        list.add(new LanguageBean("es-ES", "Español"));
        list.add(new LanguageBean("pt-PT", "Português"));
        list.add(new LanguageBean("fr-FR", "Français"));
        list.add(new LanguageBean("vi-VN", "Tiếng Việt"));
        list.add(new LanguageBean("th-TH", "ภาษาไทย"));
        list.add(new LanguageBean("ru-RU", "Русский"));
        list.add(new LanguageBean("ja-JP", "日本語"));
        list.add(new LanguageBean("ko-KR", "한국인"));
        return list;
    }
}
