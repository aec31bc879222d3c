/*
 * Binds watch-history CsjBean rows with cover, title and episode progress. Each row shows either a
 * checkbox, in select mode, or a favourite toggle whose icon is read from CollectionRepository for
 * the row's short_id. Taps on the toggle are passed to the owner as child clicks. Partial rebinds
 * update only the checkbox for a "select" payload or only the favourite icon for a "collect"
 * payload. Turning select mode off clears selectedIds and rebinds all rows.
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

import data.CollectionRepository;

public class CsjWatchHistoryAdapter extends BaseQuickAdapter<CsjBean, MyViewHolder> {

    /**
     * Public so the owner can toggle entries; a row is selected when its short_id is a key,
     * whatever the Boolean value.
     */
    public HashMap<String, Boolean> selectedIds = new HashMap<>();
    private boolean selectMode;

    public CsjWatchHistoryAdapter() {
        super(R.layout.item_local_history_csj);
    }

    @Override
    protected void convert(MyViewHolder helper, CsjBean item) {
        // setGone shows the view when the flag is true: the checkbox only in select mode, the
        // favourite toggle only outside it.
        helper.setGone(R.id.iv_checkbox, selectMode);
        helper.setGone(R.id.tv_add, !selectMode);
        helper.setImageUrl(R.id.iv_cover, item.getCover());
        // Registers tv_add so its taps reach the adapter's item child click listener instead of
        // the item click listener.
        helper.addOnClickListener(R.id.tv_add);
        if (selectedIds.get(item.getShort_id()) != null) {
            helper.setImageResource(R.id.iv_checkbox, R.drawable.ic_public_select);
        } else {
            helper.setImageResource(R.id.iv_checkbox, R.drawable.ic_public_unselect);
        }
        // Favourite state is read from the repository at each bind rather than stored on the bean,
        // so a rebind always shows the repository's current value.
        if (CollectionRepository.getInstance().isCollected(item.getShort_id())) {
            helper.setImageResource(R.id.tv_add, R.drawable.ic_myhistory_like);
        } else {
            helper.setImageResource(R.id.tv_add, R.drawable.ic_myhistory_unlike);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_index, mContext.getString(R.string.string_index, item.getIndex(), item.getSerial_num()));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, header, footer and empty rows are skipped, the loading row goes to the
        // base class, and data rows are rebuilt by convert after subtracting the header count.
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
                    convert(holder, getItem(position - getHeaderLayoutCount()));
                    break;
            }
        } else {
            // Partial refresh: only the checkbox or the collect icon changes
            if (TextUtils.equals(payloads.get(0).toString(), "select")) {
                ImageView checkboxView = holder.getView(R.id.iv_checkbox);
                if (selectedIds.get(getData().get(position - getHeaderLayoutCount()).getShort_id()) != null) {
                    checkboxView.setImageResource(R.drawable.ic_public_select);
                } else {
                    checkboxView.setImageResource(R.drawable.ic_public_unselect);
                }
            }
            // This tests the same first payload as the branch above, so at most one of the two
            // branches runs for a given notify.
            if (TextUtils.equals(payloads.get(0).toString(), "collect")) {
                // tv_add is an ImageView in this layout; likeView and setImageResource depend on
                // that.
                ImageView likeView = holder.getView(R.id.tv_add);
                // Indexed the same way as the select branch: the header count is subtracted from
                // the adapter position.
                if (CollectionRepository.getInstance().isCollected(getItem(position - getHeaderLayoutCount()).getShort_id())) {
                    likeView.setImageResource(R.drawable.ic_myhistory_like);
                } else {
                    likeView.setImageResource(R.drawable.ic_myhistory_unlike);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the saved language to the row's resources each time it attaches.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Leaving select mode discards the selection; entering it keeps existing keys.
        if (!selectMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }
}
