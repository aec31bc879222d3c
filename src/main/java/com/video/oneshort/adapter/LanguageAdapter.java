/*
 * Lists selectable languages and puts a check icon after the text of the one matching the saved
 * "language" preference.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.PrefsUtils;

import app.core.LocaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.LanguageBean;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, MyViewHolder> {
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, LanguageBean item) {

        // With no saved language, "en-US" counts as selected. The icon sits in the right drawable
        // slot, and every other row clears that slot to 0.
        holder.setText(R.id.tv_text,item.getText());
        //根据选中状态显示对勾图标的显示
        holder.setCompoundDrawables(R.id.tv_text,0,0,TextUtils.equals(item.getNano(), PrefsUtils.getStringOr("language","en-US"))?R.drawable.ic_gou:0,0);


    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // On attach, getString is used without the "en-US" default that the check mark uses.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
