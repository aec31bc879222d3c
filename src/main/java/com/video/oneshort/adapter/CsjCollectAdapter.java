/*
 * Binds favourited CsjBean items to grid cells with cover, title and an episode-progress line,
 * plus a select mode that swaps the collect icon for a checkbox. Selection lives in selectedIds
 * keyed by short_id, and the owning fragment edits it directly. A full bind goes through convert,
 * while a "select" payload rebinds only the checkbox. Turning select mode off clears the selection
 * and rebinds every row.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.CsjBean;

import java.util.HashMap;
import java.util.List;

import utils.PrefsUtils;

import app.core.LocaleUtils;

public class CsjCollectAdapter extends BaseQuickAdapter<CsjBean, MyViewHolder> {

    /**
     * Public so the owner can toggle entries; a row counts as selected when its short_id is a key,
     * whatever the Boolean value.
     */
    public HashMap<String, Boolean> selectedIds = new HashMap<>();
    private boolean selectMode;

    public CsjCollectAdapter() {
        super(R.layout.item_content_csj);
    }

    @Override
    protected void convert(MyViewHolder helper, CsjBean item) {
        // setGone shows the view when the flag is true, so the checkbox appears only in select
        // mode and the collect icon only outside it.
        helper.setGone(R.id.iv_checkbox, selectMode);
        helper.setGone(R.id.iv_collect, !selectMode);
        helper.setImageUrl(R.id.iv_cover, item.getCover());
        if (selectedIds.get(item.getShort_id()) != null) {
            helper.setImageResource(R.id.iv_checkbox, R.drawable.ic_public_select);
        } else {
            helper.setImageResource(R.id.iv_checkbox, R.drawable.ic_public_unselect);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        // string_index is formatted with the item's index and serial_num as its two arguments.
        helper.setText(R.id.tv_index, mContext.getString(R.string.string_index, item.getIndex(), item.getSerial_num()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, header, footer and empty rows are left unbound, the loading row goes
        // to the base class, and data rows go to convert.
        if (payloads.isEmpty()) {
            switch (holder.getItemViewType()) {
                case BaseQuickAdapter.HEADER_VIEW:
                    break;
                case BaseQuickAdapter.LOADING_VIEW:
                    super.onBindViewHolder(holder, position, payloads);
                    break;
                case BaseQuickAdapter.FOOTER_VIEW:
                    break;
                case BaseQuickAdapter.EMPTY_VIEW:
                    break;
                default:
                    // The header count is subtracted to get the data index: with one header,
                    // position 3 binds item 2.
                    convert(holder, getItem(position - getHeaderLayoutCount()));
                    break;
            }
        } else {
            // Partial refresh: only the checkbox state changes
            if (TextUtils.equals(payloads.get(0).toString(), "select")) {
                ImageView checkboxView = holder.getView(R.id.iv_checkbox);
                // Only the first payload is checked; any other payload leaves the row unchanged.
                if (selectedIds.get(getData().get(position - getHeaderLayoutCount()).getShort_id()) != null) {
                    checkboxView.setImageResource(R.drawable.ic_public_select);
                } else {
                    checkboxView.setImageResource(R.drawable.ic_public_unselect);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the language saved in preferences to the row's resources each time it
        // attaches, so strings read afterwards use that locale.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Leaving select mode drops every selection; entering it keeps whatever selectedIds
        // already holds.
        if (!selectMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }
}
