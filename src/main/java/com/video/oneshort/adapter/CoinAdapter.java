/*
 * Shows top-up packages as selectable tiles and highlights the tile whose adapter position equals
 * selectedPosition. The price text prefers the server-formatted string, and two optional HTML
 * labels come from tip_ext.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.TopUpBean;

public class CoinAdapter extends BaseQuickAdapter<TopUpBean.RechargeBean.ListBean, MyViewHolder> {
    /**
     * -1 means no tile is selected, since no adapter position is negative.
     */
    private int selectedPosition = -1;

    public CoinAdapter() {
        super(R.layout.item_coin);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, TopUpBean.RechargeBean.ListBean item) {
        // Compared with the holder's adapter position, which counts any header rows, so a caller
        // using data indexes must add the header count.
        holder.setBackgroundRes(R.id.bg,holder.getAdapterPosition() == selectedPosition ? R.drawable.shape_top_up_selected_12 : R.drawable.ripple_white8_12);

        holder.setText(R.id.tv_coin, "" + item.getCoins());

        if (TextUtils.isEmpty(item.getFormatted_price())) {
            // With no formatted price, the text falls back to a "US$" prefix plus
            // AppUtils.formatPrice of the raw price.
            holder.setText(R.id.tv_price, "US$" + AppUtils.formatPrice(item.getPrice()));
        } else {
            holder.setText(R.id.tv_price, item.getFormatted_price());
        }


        holder.setText(R.id.tv_bonus, "" + item.getBonus());

        // Each label is shown only when tip_ext exists and its string is non-empty. Otherwise it
        // is hidden, so a recycled tile doesn't keep an old label.
        if (item.getTip_ext() != null&&!TextUtils.isEmpty(item.getTip_ext().getCue_word())) {
            holder.setGone(R.id.tv_add_percent, true);
            holder.setHtmlText(R.id.tv_add_percent, item.getTip_ext().getCue_word());
        }else {
            holder.setGone(R.id.tv_add_percent, false);

        }

        if (item.getTip_ext() != null&&!TextUtils.isEmpty(item.getTip_ext().getSubscript())) {
            holder.setGone(R.id.tv_limit, true);
            holder.setHtmlText(R.id.tv_limit, item.getTip_ext().getSubscript());
        }else {
            holder.setGone(R.id.tv_limit, false);

        }


    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every tile, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }
}
