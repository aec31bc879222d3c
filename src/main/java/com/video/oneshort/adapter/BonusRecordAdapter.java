/*
 * Binds bonus ledger entries into the shared wallet row layout. Entries of type "inc" show as
 * gains in the theme color, with an acquisition time and an expiry line, while every other type
 * shows as a deduction in white with a bare time and no expiry.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.BonusRecordBean;

public class BonusRecordAdapter extends BaseQuickAdapter<BonusRecordBean.ListBean, MyViewHolder> {
    public BonusRecordAdapter() {
        super(R.layout.item_wallet);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, BonusRecordBean.ListBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Any type other than "inc", null included, falls into the deduction branch.
        if (TextUtils.equals(item.getType(), "inc")) {
            //增加
            holder.setText(R.id.tv_time, "Time acquired: " + TimeFormatter.format(item.getCreate_time()));
            holder.setText(R.id.tv_expire_time, "Expires: " + TimeFormatter.format(item.getExpire_time()));
            // Each branch sets the expiry view's visibility itself, because a recycled row may
            // last have been bound by the other branch.
            holder.setGone(R.id.tv_expire_time, true);

            // For example, num 50 gives "+ 50 " followed by the bonus string.
            holder.setText(R.id.tv_coin, "+ " + item.getNum() + " " + mContext.getString(R.string.bonus));
            holder.setTextColor(R.id.tv_coin, mContext.getColor(R.color.theme_color));


        } else {
            //消耗
            holder.setText(R.id.tv_time, TimeFormatter.format(item.getCreate_time()));
            holder.setGone(R.id.tv_expire_time, false);
            holder.setText(R.id.tv_coin, "- " + item.getNum() + " " + mContext.getString(R.string.bonus));
            holder.setTextColor(R.id.tv_coin, mContext.getColor(R.color.white));

        }
    }
}
