/*
 * Builds the profile menu from entries carrying a name and an icon URL. Only the "reward" entry
 * can show a badge, which holds today's coin count read from the static MyApplication.today_coin.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.PrefsUtils;

import app.core.LocaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.MenuListBean;

public class MineAdapter extends BaseQuickAdapter<MenuListBean.ListBean, MyViewHolder> {
    public MineAdapter() {
        super(R.layout.item_mine);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, MenuListBean.ListBean item) {

        holder.setText(R.id.tv_text,item.getName());
        holder.setImageUrl(R.id.iv_img,item.getIcon());
        // Every non-badge branch hides the badge, so a recycled row never keeps a stale count.
        if (TextUtils.equals(item.getType(),"reward")){
            // For example, 0 hides the badge and 15 shows "15". The value is read at bind time, so
            // a change appears only after the row is rebound.
            if (MyApplication.today_coin>0){
                holder.setGone(R.id.tv_task_coin,true);
                holder.setText(R.id.tv_task_coin,""+MyApplication.today_coin);
            }else {
                holder.setGone(R.id.tv_task_coin,false);
            }
        }else {
            holder.setGone(R.id.tv_task_coin,false);
        }


    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the stored "language" preference to the row's resources on every attach.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
