/*
 * Lists watch-history shorts with an edit mode for multi-select and a per-row favourite icon.
 * Selection lives in selectedIds, keyed by short id, and the favourite state lives in each item.
 * After changing either, a caller can send a "select" or "collect" payload so onBindViewHolder
 * repaints only that icon instead of the whole row. setEditMode swaps the check and collect icons
 * on every row through a full rebind.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import app.core.LocaleUtils;

import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;
import java.util.List;

public class SelfWatchHistoryAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {
    /**
     * A short id counts as selected when it maps to a non-null value; the raw map accepts any key
     * type, so keys must match what getShort_id returns.
     */
    public HashMap selectedIds = new HashMap<>();
    private boolean editMode;

    public SelfWatchHistoryAdapter() {
        super(R.layout.item_watch_history);
    }

    @Override
    protected void convert(MyViewHolder helper, ShortBean.ListBean item) {
        // The check and collect icons get opposite flags, so which of them a row shows depends
        // only on editMode.
        helper.setGone(R.id.iv_check, editMode);
        helper.setGone(R.id.iv_collect, !editMode);
        helper.setImageUrl(R.id.iv_img, item.getCover());
        helper.addOnClickListener(R.id.iv_collect);
        if (selectedIds.get(item.getShort_id()) != null) {
            helper.setImageResource(R.id.iv_check, R.drawable.ic_selected);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.ic_unselect);
        }
        helper.setText(R.id.tv_name, item.getName());

        // An index of 0 is shown as episode 1, e.g. index 0 of 80 episodes reads 1 and 80, while
        // index 12 reads 12 and 80.
        if (item.getLatest_play_info().getIndex() == 0) {
            helper.setText(R.id.tv_index, mContext.getString(R.string.episode_1_100, 1, item.getSerial_num()));
        } else {
            helper.setText(R.id.tv_index, mContext.getString(R.string.episode_1_100, item.getLatest_play_info().getIndex(), item.getSerial_num()));
        }
        helper.setImageResource(R.id.iv_collect, item.isHas_favorite() ? R.drawable.ic_collected : R.drawable.ic_uncollect);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        // Only the first payload is read; a payload matching neither string leaves the row
        // unchanged.
        if (!payloads.isEmpty()) {
            if (TextUtils.equals(payloads.get(0).toString(), "select")) {
                ImageView checkView = holder.getView(R.id.iv_check);
                // Subtracting the header count turns the adapter position into an index in the
                // data list.
                if (selectedIds.get(getData().get(position - getHeaderLayoutCount()).getShort_id()) != null) {
                    checkView.setImageResource(R.drawable.ic_selected);
                } else {
                    checkView.setImageResource(R.drawable.ic_unselect);
                }
            }
            if (TextUtils.equals(payloads.get(0).toString(), "collect")) {
                ImageView collectView = holder.getView(R.id.iv_collect);
                if (getItem(position - getHeaderLayoutCount()).isHas_favorite()) {
                    collectView.setImageResource(R.drawable.ic_collected);
                } else {
                    collectView.setImageResource(R.drawable.ic_uncollect);
                }
            }
            return;
        }
        // Header, footer and empty views are skipped, so nothing is rebound for them here; data
        // rows call convert directly.
        switch (holder.getItemViewType()) {
            case BaseQuickAdapter.LOADING_VIEW:
                super.onBindViewHolder(holder, position, payloads);
                break;
            case BaseQuickAdapter.HEADER_VIEW:
            case BaseQuickAdapter.FOOTER_VIEW:
            case BaseQuickAdapter.EMPTY_VIEW:
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops all selections, so entering it again starts with nothing
        // checked.
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }
}
