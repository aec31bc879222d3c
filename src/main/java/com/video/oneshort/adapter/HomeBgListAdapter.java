/*
 * Shows shorts in the home background list layout as a cover image with a title. The list given to
 * the constructor becomes the adapter's initial data.
 */
package com.video.oneshort.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

import java.util.List;

public class HomeBgListAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {

    public HomeBgListAdapter(@Nullable List<ShortBean.ListBean> data) {
        // The data list is nullable, and the library then starts with no items.
        super(R.layout.item_home_bg, data);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, ShortBean.ListBean item) {
        holder.setImageUrl(R.id.iv_img, item.getCover());
        holder.setText(R.id.tv_title, item.getName());


    }


}
