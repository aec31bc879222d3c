/*
 * Binds shorts into drama cards showing name, description, an optional category label, episode
 * count and cover. The saved language is reapplied whenever a card attaches.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.PrefsUtils;

import app.core.LocaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

public class HomeAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {
    public HomeAdapter() {
        super(R.layout.item_drama1);
    }


    @Override
    protected void convert(@NonNull MyViewHolder holder, ShortBean.ListBean item) {

        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_des, item.getDesc());

        // The category label is hidden when the category is empty, but its text is still set.
        holder.setGone(R.id.tv_type, !TextUtils.isEmpty(item.getCategory()));
        holder.setText(R.id.tv_type, item.getCategory());

        // serial_num fills the _eps format string, so a 40-episode drama shows that string with 40
        // in it.
        holder.setText(R.id.tv_total, mContext.getString(R.string._eps, item.getSerial_num()));
        holder.setImageUrl(R.id.iv_img, item.getCover());

    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the stored "language" preference to the card's resources on every attach.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
