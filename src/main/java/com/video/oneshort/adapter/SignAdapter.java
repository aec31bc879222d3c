/*
 * Lays out a week of daily sign-in cells and sizes each cell to a seventh of the width left after
 * 88dp of margin. Each cell shows its coin reward, a bonus badge and a day label. The cell flagged
 * as today gets the coin colour, and its badge looks different depending on whether today is
 * already signed.
 */
package com.video.oneshort.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.core.LocaleUtils;

import utils.DisplayUtils;
import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.TaskBean;

public class SignAdapter extends BaseQuickAdapter<TaskBean.SignBean.ListBean, MyViewHolder> {
    /**
     * Computed once when the adapter is built; e.g. on a 1080 px screen where 88dp is 264 px this
     * gives 816 px, so each cell is 816 / 7 = 116 px after integer division.
     */
    public final int itemWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(88.0F);

    public SignAdapter() {
        super(R.layout.item_sign);
    }

    @Override
    protected void convert(MyViewHolder helper, TaskBean.SignBean.ListBean item) {
        RelativeLayout mRelativeLayout = helper.getView(R.id.ll);
        ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
        layoutParams.width = itemWidth / 7;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRelativeLayout.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_coin, "+" + item.getCoins());
        // The badge is made visible only when the extra coins exceed zero.
        helper.setVisible(R.id.tv_sign_gift, item.getExtra_coins() > 0);
        // is_today 1 picks today's styling; status 1 means the day is already signed, which mutes
        // the badge's colour, background and icon and switches to the signed-today icon.
        if (item.getIs_today() == 1) {
            helper.setText(R.id.tv_day, mContext.getString(R.string.today));
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.color_coins));
            helper.setTextColor(R.id.tv_coin, mContext.getResources().getColor(R.color.color_coins));
            helper.setImageResource(R.id.iv_sign, item.getStatus() == 1 ? R.drawable.ic_signed_today : R.drawable.ic_sign);
            helper.setText(R.id.tv_sign_gift, "+" + item.getExtra_coins());
            helper.setBackgroundRes(R.id.tv_sign_gift, item.getStatus() == 1 ? R.drawable.shape_white8_198 : R.drawable.ripple_theme_radius_198);
            helper.setCompoundDrawables(R.id.tv_sign_gift, item.getStatus() == 1 ? R.drawable.ic_balance_bonus_0 : R.drawable.ic_balance_bonus, 0, 0, 0);
            helper.setTextColor(R.id.tv_sign_gift, mContext.getColor(item.getStatus() == 1 ? R.color.white_30 : R.color.white));
        } else {
            // Other days show their day number in the dimmed colour with the plain signed or
            // unsigned icon; the badge gets only its text here.
            helper.setText(R.id.tv_day, mContext.getString(R.string.day_1_d, item.getDay()));
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.white_30));
            helper.setTextColor(R.id.tv_coin, mContext.getResources().getColor(R.color.white_30));
            helper.setImageResource(R.id.iv_sign, item.getStatus() == 1 ? R.drawable.ic_signed : R.drawable.ic_sign);
            helper.setText(R.id.tv_sign_gift, "+" + item.getExtra_coins());
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
