/*
 * Renders the task list. Each row shows an icon, a title, a coin reward and a go button, and ad
 * tasks also show a segmented progress bar. Consecutive rows that share a big title form a group,
 * and convert compares each row with the previous data item to decide whether to show the group
 * heading. The go button is registered as a child click target, so the host handles taps on it.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.view.View;

import app.core.LocaleUtils;

import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.TaskBean;
import com.video.oneshort.widget.SegmentedProgressBar;

public class TaskAdapter extends BaseQuickAdapter<TaskBean.NewUserBean.ListBean, MyViewHolder> {

    public TaskAdapter() {
        super(R.layout.item_task);
    }

    @Override
    protected void convert(MyViewHolder helper, TaskBean.NewUserBean.ListBean item) {
        // A row at adapter position 0 is left unbound, so binding starts at position 1.
        if (helper.getAdapterPosition() > 0) {
            // Show the section title only on the first item of each group
            if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
                helper.setGone(R.id.tv_title, true);
            } else {
                // E.g. with one header and big titles A, A, B at positions 1 to 3, the heading
                // shows at 1 and 3 and is hidden at 2.
                if (TextUtils.equals(item.getBigTitle(), getItem(helper.getAdapterPosition() - getHeaderLayoutCount() - 1).getBigTitle())) {
                    helper.setGone(R.id.tv_title, false);
                } else {
                    helper.setGone(R.id.tv_title, true);
                }
            }

            helper.setText(R.id.tv_title, item.getBigTitle());
            helper.setImageUrl(R.id.iv_img, item.getIcon());
            helper.setText(R.id.tv_task_title, item.getTitle());
            // Both ad task types need a non-null watch_ad: the reward is coins per view times
            // total views, e.g. 10 coins and 5 views give +50, and the title gains a count such as
            // (2/5).
            if (TextUtils.equals(item.getType(), "watch_ad") || TextUtils.equals(item.getType(), "watch_insert_ad")) {
                helper.setText(R.id.tv_coins, "+" + item.getWatch_ad().getAll_times() * item.getCoins());
                helper.setText(R.id.tv_task_title, item.getTitle() + " (" + item.getWatch_ad().getHas_watch_times() + "/" + item.getWatch_ad().getAll_times() + ")");
                helper.setText(R.id.tv_go, mContext.getString(item.getStatus() == 1 ? R.string.done : R.string.watch));
            } else if (TextUtils.equals(item.getType(), "watch_short")) {
                helper.setText(R.id.tv_coins, "+" + item.getWatch_short().getAll_times() * item.getCoins());
                helper.setText(R.id.tv_task_title, item.getTitle() + " (" + item.getWatch_short().getHas_watch_times() + "/" + item.getWatch_short().getAll_times() + ")");
                helper.setText(R.id.tv_go, mContext.getString(item.getStatus() == 1 ? R.string.done : R.string.watch));
            } else {
                helper.setText(R.id.tv_coins, "+" + item.getCoins());
                helper.setText(R.id.tv_task_title, item.getTitle());
                helper.setText(R.id.tv_go, mContext.getString(item.getStatus() == 1 ? R.string.done : R.string.go));
            }
            // Status 1 marks the task done: the button reads done and takes the muted background.
            helper.setBackgroundRes(R.id.tv_go, item.getStatus() == 1 ? R.drawable.shape_white30_198 : R.drawable.ripple_theme_radius_198);
            helper.addOnClickListener(R.id.tv_go);
            SegmentedProgressBar segmentedProgressBar = helper.getView(R.id.progress_bar);
            // The bar depends only on watch_ad, so it stays hidden for watch_short tasks; with 10
            // coins, 5 views and 2 watched it gets total 50, step 10 and progress 20.
            if (item.getWatch_ad() == null) {
                segmentedProgressBar.setVisibility(View.GONE);
            } else {
                segmentedProgressBar.setVisibility(View.VISIBLE);
                segmentedProgressBar.setProgress(item.getCoins()*item.getWatch_ad().getAll_times(), item.getCoins(), item.getCoins()*item.getWatch_ad().getHas_watch_times());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }
}
