/*
 * Binds each string of the list passed to the constructor to the single tv text view of an
 * item_tag row.
 */
package com.video.oneshort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, MyViewHolder> {

    public TagAdapter(List<String> data) {
        super(R.layout.item_tag, data);
    }

    @Override
    protected void convert(MyViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
