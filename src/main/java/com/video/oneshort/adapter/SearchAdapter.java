/*
 * Binds search results, highlighting the current keyword inside each name and showing the
 * description and episode count. The keyword is only what was last passed to setKeyword, so it has
 * to be set before the rows are bound for the highlight to match.
 */
package com.video.oneshort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

public class SearchAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {

    private String keyword;

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(MyViewHolder helper, ShortBean.ListBean item) {
        helper.setImageUrl(R.id.iv_img, item.getCover());
        helper.setHighlightText(R.id.tv_name, item.getName(), keyword);
        helper.setText(R.id.tv_des, item.getDesc());
        // Shows the episode count, for example "EPs 60" for 60 episodes.
        helper.setText(R.id.tv_eps, "EPs " + item.getSerial_num() + "");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
