/*
 * Binds coin ledger entries into the wallet row layout and signs and colors the amount by type.
 * "inc" shows as a gain in the theme color, and any other type shows as a deduction in white.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.CoinsRecordBean;

public class CoinsRecordAdapter extends BaseQuickAdapter<CoinsRecordBean.ListBean, MyViewHolder> {
    public CoinsRecordAdapter() {
        super(R.layout.item_wallet);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, CoinsRecordBean.ListBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        // Both types use the integer creation-time field.
        holder.setText(R.id.tv_time,TimeFormatter.format(item.getCreate_time_int()));
        if (TextUtils.equals(item.getType(),"inc")){
            //增加
            holder.setText(R.id.tv_coin,"+ "+item.getNum()+" "+mContext.getString(R.string.coins));
            holder.setTextColor(R.id.tv_coin,mContext.getColor(R.color.theme_color));
        }else {
            //消耗
            holder.setText(R.id.tv_coin,"- "+item.getNum()+" "+mContext.getString(R.string.coins));
            holder.setTextColor(R.id.tv_coin,mContext.getColor(R.color.white));
        }
    }
}
