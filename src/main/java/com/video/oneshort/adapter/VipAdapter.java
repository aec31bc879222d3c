/*
 * Shows subscription plans as selectable cards and highlights the one whose adapter position
 * equals selectedPosition. Each card shows a name, a price, a period suffix, a description and an
 * optional cue line. The name and the cue text are rendered as HTML.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import utils.AppUtils;

import app.core.LocaleUtils;

import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.TopUpBean;

public class VipAdapter extends BaseQuickAdapter<TopUpBean.SubscribeBean.ListBean, MyViewHolder> {
    /**
     * Compared with adapter positions, so it counts header rows; 0 selects the first row when
     * there are none.
     */
    private int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    protected void convert(MyViewHolder helper, TopUpBean.SubscribeBean.ListBean item) {
        helper.setText(R.id.tv_sub, "/" + item.getTip_ext().getTip());
        helper.setBackgroundRes(R.id.bg, helper.getAdapterPosition() == selectedPosition ? R.drawable.bg_vip_selected : R.drawable.bg_vip);
        helper.setGone(R.id.iv_select, helper.getAdapterPosition() == selectedPosition);
        helper.setHtmlText(R.id.tv_title, item.getTip_ext().getName());
        // Without a store-formatted price, the discounted price is shown with a US$ prefix through
        // AppUtils.formatPrice; an empty cue word hides its line further down.
        if (TextUtils.isEmpty(item.getFormatted_price())) {
            helper.setText(R.id.tv_price, "US$" + AppUtils.formatPrice(item.getDiscounted_price()));
        } else {
            helper.setText(R.id.tv_price, item.getFormatted_price());
        }
        if (TextUtils.isEmpty(item.getTip_ext().getCue_word())) {
            helper.setGone(R.id.tv_cue_word, false);
        } else {
            helper.setGone(R.id.tv_cue_word, true);
            helper.setHtmlText(R.id.tv_cue_word, item.getTip_ext().getCue_word());
        }
        helper.setText(R.id.tv_des, item.getTip_ext().getDesc());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind refreshes both the old and the new selection, since the previous position
        // is not kept.
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
