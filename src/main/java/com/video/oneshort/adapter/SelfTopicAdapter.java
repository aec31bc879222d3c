/*
 * Shows topic entries from the home feed, one item_topic row each: the title and category fill the
 * two text views and the cover URL is loaded into the image view.
 */
package com.video.oneshort.adapter;

import app.core.LocaleUtils;

import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.HomeBean;

public class SelfTopicAdapter extends BaseQuickAdapter<HomeBean.ResourceBean.ListBean, MyViewHolder> {

    public SelfTopicAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(MyViewHolder helper, HomeBean.ResourceBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_type, item.getCategory());
        helper.setImageUrl(R.id.iv_img, item.getCover());
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        // Runs each time a row is attached and reads the saved language then, so a change saved
        // while the list is open reaches rows as they scroll in.
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
