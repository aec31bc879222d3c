/*
 * Binds the user's saved shorts, switching between a play icon and a selection checkbox depending
 * on edit mode. Selection lives in selectedIds, keyed by short id, where a non-null value counts
 * as selected. A full bind redraws everything. A "select" payload redraws only the checkbox, so
 * callers change selectedIds first and then notify with that payload. Leaving edit mode clears all
 * selections and rebinds every row.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.LocaleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;
import java.util.List;

import utils.PrefsUtils;

public class SelfCollectAdapter extends BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> {
    private boolean editMode;
    /**
     * Holds the selected short ids; a key is treated as selected when its value is non-null,
     * whatever that value is.
     */
    public HashMap selectedIds = new HashMap<>();

    public SelfCollectAdapter() {
        super(R.layout.item_collect);
    }

    @Override
    protected void convert(MyViewHolder helper, ShortBean.ListBean item) {
        // In edit mode the checkbox is visible and the play icon hidden, and out of edit mode it
        // is the other way round.
        helper.setGone(R.id.iv_check, editMode);
        helper.setGone(R.id.iv_play, !editMode);
        helper.setImageUrl(R.id.iv_img, item.getCover());
        if (selectedIds.get(item.getShort_id()) != null) {
            helper.setImageResource(R.id.iv_check, R.drawable.ic_selected);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.ic_unselect);
        }
        helper.setText(R.id.tv_name, item.getName());

        // A latest-play index of 0 is shown as episode 1, so nothing watched yet and 60 episodes
        // reads as episode 1 of 60. Any other index is shown as it is.
        if (item.getLatest_play_info().getIndex() == 0) {
            helper.setText(R.id.tv_index, mContext.getString(R.string.episode_1_100, 1, item.getSerial_num()));
        } else {
            helper.setText(R.id.tv_index, mContext.getString(R.string.episode_1_100, item.getLatest_play_info().getIndex(), item.getSerial_num()));
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Header, loading, footer and empty rows belong to the base adapter; only loading rows
            // are bound by it here
            switch (holder.getItemViewType()) {
                case BaseQuickAdapter.LOADING_VIEW:
                    super.onBindViewHolder(holder, position, payloads);
                    break;
                case BaseQuickAdapter.HEADER_VIEW:
                case BaseQuickAdapter.FOOTER_VIEW:
                case BaseQuickAdapter.EMPTY_VIEW:
                    break;
                default:
                    // Data rows are bound through convert at the header-adjusted index, for
                    // example position 2 with one header reads item 1.
                    convert(holder, getItem(position - getHeaderLayoutCount()));
            }
        } else {
            // Only a first payload of "select" is acted on; it updates the checkbox image and
            // leaves the rest of the row as it was.
            if (TextUtils.equals(payloads.get(0).toString(), "select")) {
                ImageView imageView = holder.getView(R.id.iv_check);
                if (selectedIds.get(getData().get(position - getHeaderLayoutCount()).getShort_id()) != null) {
                    imageView.setImageResource(R.drawable.ic_selected);
                } else {
                    imageView.setImageResource(R.drawable.ic_unselect);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    /**
     * Turning edit mode off also empties selectedIds, so entering edit mode again starts with
     * nothing selected. Every change rebinds all rows so that the icons switch.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }
}
