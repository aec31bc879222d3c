/*
 * Binds one episode per page of the vertical player list for the short held in currentShort. A
 * full bind records the episode URL on the holder and queues it with PlayUrlProxy for preloading,
 * and detaching the row removes that task again. Each page shows collect, select, share and unlock
 * controls. Its unlock overlay depends on the fee start index, free-VIP status, the paid episodes
 * and the daily ad-unlock quota. A "collect" payload refreshes the favourite button and recomputes
 * the overlay without a full rebind.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import app.core.LocaleUtils;

import utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.MyVideoBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.PlayUrlProxy;

import java.util.List;

public class TikTokAdapter extends BaseQuickAdapter<MyVideoBean, MyViewHolder> {
    /**
     * Must be set before any row is bound, because convert and the collect payload read it without
     * a null check.
     */
    private ShortBean.ListBean currentShort;

    public TikTokAdapter() {
        super(R.layout.item_video_detail);
    }

    @Override
    protected void convert(MyViewHolder helper, MyVideoBean item) {
        helper.setTag(R.id.tiktok_View, item.getIndex());

        // These views are registered as child click targets, so taps reach the adapter's
        // child-click listener instead of being handled here.
        helper.addOnClickListener(R.id.tv_collect);
        helper.addOnClickListener(R.id.tv_select);
        helper.addOnClickListener(R.id.rl_unlock);
        helper.addOnClickListener(R.id.ll_ad_unlock);
        helper.addOnClickListener(R.id.tv_share);

        helper.setGone(R.id.tv_share, MyApplication.getInstance().getConf().isShare_switch());
        helper.setText(R.id.tv_price, mContext.getString(R.string.this_ep_5_coins, currentShort.getFee().getPrice()));
        helper.setGone(R.id.tv_price, !MyApplication.isFreeVip());
        helper.setCompoundDrawables(R.id.tv_collect, 0, currentShort.isHas_favorite() ? R.drawable.ic_collect1 : R.drawable.ic_collect, 0, 0);
        helper.setText(R.id.tv_collect, currentShort.isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));
        // The episode's own cover is used first; an empty cover URL falls back to the short's
        // cover.
        helper.setImageCover(R.id.iv_thumb, TextUtils.isEmpty(item.getCover_url()) ? currentShort.getCover() : item.getCover_url());
        // Episodes below the fee start index are free; e.g. with start 5, episode 3 hides the
        // overlay, while episode 7 shows it if it is not in pay_indexes and the user is not a free
        // VIP.
        if (item.getIndex() < currentShort.getFee().getStart()) {
            helper.setGone(R.id.unlock_view, false);
        } else {
            if (MyApplication.isFreeVip() || currentShort.getPay_indexes().contains(item.getIndex())) {
                helper.setGone(R.id.unlock_view, false);
            } else {
                helper.setGone(R.id.unlock_view, true);
                if (currentShort.getAd_conf() == null || !currentShort.getAd_conf().getAd_switch()) {
                    helper.setGone(R.id.ll_ad_unlock, false);
                } else {
                    // The ad row shows only while fewer ads have been watched than the limit; e.g.
                    // 3 of 10 shows it with those numbers, and 10 of 10 hides it.
                    if (currentShort.getAd_conf().getAd_watched() < currentShort.getAd_conf().getAd_num_limit()) {
                        helper.setGone(R.id.ll_ad_unlock, true);
                        helper.setText(R.id.tv_ad_unlock, mContext.getString(R.string.watched_today_0_10, currentShort.getAd_conf().getAd_watched(), currentShort.getAd_conf().getAd_num_limit()));
                    } else {
                        helper.setGone(R.id.ll_ad_unlock, false);
                    }
                }
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pairs with the addPreloadTask call in onBindViewHolder and uses the URL that the bind
        // stored on the holder.
        PlayUrlProxy.getInstance(mContext).removePreloadTask(holder.preloadUrl);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-apply the saved app language to the item's resources
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            if (TextUtils.equals(payloads.get(0).toString(), "collect")) {
                TextView collect = holder.getView(R.id.tv_collect);
                collect.setCompoundDrawablesWithIntrinsicBounds(0, currentShort.isHas_favorite() ? R.drawable.ic_collect1 : R.drawable.ic_collect, 0, 0);
                collect.setText(currentShort.isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));
                // Repeats convert's overlay rules so that the payload path leaves the overlay
                // matching a full bind.
                if (getItem(position - getHeaderLayoutCount()).getIndex() < currentShort.getFee().getStart()) {
                    holder.setGone(R.id.unlock_view, false);
                } else {
                    if (MyApplication.isFreeVip() || currentShort.getPay_indexes().contains(getItem(position - getHeaderLayoutCount()).getIndex())) {
                        holder.setGone(R.id.unlock_view, false);
                    } else {
                        holder.setGone(R.id.unlock_view, true);
                        if (currentShort.getAd_conf() == null || !currentShort.getAd_conf().getAd_switch()) {
                            holder.setGone(R.id.ll_ad_unlock, false);
                        } else {
                            if (currentShort.getAd_conf().getAd_watched() < currentShort.getAd_conf().getAd_num_limit()) {
                                holder.setGone(R.id.ll_ad_unlock, true);
                                holder.setText(R.id.tv_ad_unlock, mContext.getString(R.string.watched_today_0_10, currentShort.getAd_conf().getAd_watched(), currentShort.getAd_conf().getAd_num_limit()));
                            } else {
                                holder.setGone(R.id.ll_ad_unlock, false);
                            }
                        }
                    }
                }
            }
            return;
        }
        // Non-data views go to the base class; data rows skip it and are bound here.
        switch (holder.getItemViewType()) {
            case BaseQuickAdapter.HEADER_VIEW:
            case BaseQuickAdapter.FOOTER_VIEW:
            case BaseQuickAdapter.LOADING_VIEW:
            case BaseQuickAdapter.EMPTY_VIEW:
                super.onBindViewHolder(holder, position, payloads);
                break;
            default:
                String url = getItem(position - getHeaderLayoutCount()).getUrl();
                holder.preloadUrl = url;
                // The preload uses the adapter position, which includes headers, while the item
                // lookup subtracts them.
                PlayUrlProxy.getInstance(mContext).addPreloadTask(url, position);
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    public ShortBean.ListBean getCurrentShort() {
        return currentShort;
    }

    public void setCurrentShort(ShortBean.ListBean currentShort) {
        this.currentShort = currentShort;
    }
}
