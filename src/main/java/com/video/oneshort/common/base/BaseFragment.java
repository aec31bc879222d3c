/*
 * Base fragment that keeps a presenter for each view and an ApiProvider for each fragment, with
 * the same lifecycle as the bottom fragment base. It also applies a saved language. onCreate reads
 * the "language" preference and sets the app locale from it. onViewCreated applies it again to
 * both the app locale and the view's Resources. Subclasses must supply initData and
 * onVisibleChanged, which nothing here calls.
 */
package com.video.oneshort.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.demo.hjj.library.base.AbsBaseFragment;
import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.BaseView;

import me.jessyan.autosize.internal.CustomAdapt;

import utils.PrefsUtils;

import app.core.ApiProvider;
import app.core.LocaleUtils;

public abstract class BaseFragment<V, T extends BasePresenter> extends AbsBaseFragment implements CustomAdapt {
    public T presenter;
    public ApiProvider apiHelper;

    public void trackEvent(String eventName, String eventData) {
        if (apiHelper != null && apiHelper.getApiClient() != null) {
            apiHelper.getApiClient().reportEvent(eventName, eventData);
        }
    }

    public void trackEventWithExtra(String eventName, String eventData, String extraInfo) {
        if (apiHelper != null && apiHelper.getApiClient() != null) {
            apiHelper.getApiClient().reportEventWithElement(eventName, eventData, extraInfo);
        }
    }

    protected abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiHelper = new ApiProvider(mActivity, ApiProvider.getBaseUrl());
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Read only once, here, so a change to the preference takes effect only after the fragment
        // is recreated.
        language = PrefsUtils.getString("language");
        if(!TextUtils.isEmpty(language)){
            LocaleUtils.setAppLocale(mContext, language);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiHelper != null) {
            apiHelper.getRxManager().clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    /**
     * Null or empty when no language is saved, and then no locale is changed.
     */
    public String language;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.onAttach((BaseView) this);
        }
        // Applied before super.onViewCreated, so resource lookups from that point on, including
        // subclass code run afterwards, use the chosen locale.
        if (!TextUtils.isEmpty(language)) {
            LocaleUtils.setAppLocale(mContext, language);
            LocaleUtils.setResourcesLocale(view.getResources(), language);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }

    /**
     * Declared for subclasses and callers; nothing in this class calls it.
     */
    public abstract void initData();
    public abstract void onVisibleChanged(boolean isVisible);

}
