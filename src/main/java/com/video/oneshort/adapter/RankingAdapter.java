/*
 * Binds ranked shorts in a list, showing cover, name, category, episode count and a badge whose
 * number comes from the row's layout position. The first four positions each get their own badge
 * background, and every later position uses the fourth one.
 */
package com.video.oneshort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

public class RankingAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {

    private int[] rankingIcons = {R.drawable.ic_ranking1, R.drawable.ic_ranking2, R.drawable.ic_ranking3, R.drawable.ic_ranking4};


    public RankingAdapter() {
        super(R.layout.item_ranking);
    }

    @Override
    protected void convert(MyViewHolder helper, ShortBean.ListBean item) {
        helper.setImageUrl(R.id.iv_img, item.getCover());
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_type, item.getCategory());
        helper.setText(R.id.tv_num, mContext.getString(R.string._eps, item.getSerial_num()));
        // The badge number is one-based, so layout position 0 shows "1".
        helper.setText(R.id.tv_ranking, (helper.getLayoutPosition() + 1) + "");
        // Positions 0 to 3 index the icon array directly, and anything higher falls back to index
        // 3; for example, position 6 uses rankingIcons[3].
        if (helper.getLayoutPosition() < rankingIcons.length) {
            helper.setBackgroundRes(R.id.tv_ranking, rankingIcons[helper.getLayoutPosition()]);
        } else {
            helper.setBackgroundRes(R.id.tv_ranking, rankingIcons[3]);
        }
        helper.setGone(R.id.tv_ranking, helper.getLayoutPosition() < 9);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
