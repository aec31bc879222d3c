/*
 * Binds ShortPlay search results to rows showing title, cover and the name of the play's last
 * category, and reapplies the saved language to each row's resources when it attaches.
 */
package com.video.oneshort.adapter;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;

import java.util.List;

import utils.PrefsUtils;

import app.core.LocaleUtils;

public class CsjTopicAdapter extends BaseQuickAdapter<ShortPlay, MyViewHolder> {

    public CsjTopicAdapter() {
        super(R.layout.item_search_csj);
    }

    @Override
    protected void convert(MyViewHolder helper, ShortPlay item) {
        helper.setText(R.id.tv_title, item.title);
        List<ShortPlay.ShortPlayCategory> categories = item.categories;
        // Only the final entry of categories is displayed.
        helper.setText(R.id.tv_types, categories.get(categories.size() - 1).name);
        helper.setImageUrl(R.id.iv_cover, item.coverImage);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

}
