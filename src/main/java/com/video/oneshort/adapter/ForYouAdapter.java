/*
 * Feeds a vertical feed that mixes short-video rows and native ad rows, and picks each row's
 * layout from the item's type. A full bind of a data row first registers the item's URL with
 * PlayUrlProxy for preloading, keyed by adapter position, and then fills the row. Detaching the
 * row removes that task again, and the holder's preloadUrl links the two steps. A "collect"
 * payload refreshes only the favorite button. Every time a row attaches, the saved language is
 * reapplied to its resources.
 */
package com.video.oneshort.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.PrefsUtils;

import app.core.LocaleUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.ForYouView;
import com.video.oneshort.tiktok.PlayUrlProxy;

import java.util.List;

public class ForYouAdapter extends BaseMultiItemQuickAdapter<ShortBean.ListBean, MyViewHolder> {

    public ForYouAdapter(@Nullable List<ShortBean.ListBean> data) {
        super(data);
        // getItemType of each item must match these keys: 1 selects the video layout and 2 selects
        // the ad layout.
        addItemType(1, R.layout.item_for_you);
        addItemType(2, R.layout.item_ad);
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, ShortBean.ListBean item) {
        switch (item.getItemType()) {
            case 2:
                //广告
                NativeAdView adView = holder.getView(R.id.native_ad_view);
                // The tag holds the adapter position and is set on every bind, because the holder
                // may be reused at another position.
                adView.setTag(holder.getAdapterPosition());
                // The asset views are registered on the NativeAdView before setNativeAd runs, so
                // the ad knows which child holds which asset.
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setBodyView(adView.findViewById(R.id.tv_body));
                adView.setIconView(adView.findViewById(R.id.iv_icon));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setHeadlineView(adView.findViewById(R.id.tv_title));
                adView.setStarRatingView(adView.findViewById(R.id.rating));


                // With no ad on the item, the asset views keep whatever they showed last, and only
                // the setNativeAd call below runs.
                if (item.getNativeAd() != null) {
                    // Set other ad assets.
                    if (item.getNativeAd().getBody() == null) {
                        // A missing body collapses with GONE. A missing rating, headline, icon or
                        // call to action uses INVISIBLE instead and keeps its space.
                        adView.getBodyView().setVisibility(View.GONE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(item.getNativeAd().getBody());
                    }

                    // Hide the rating when it is missing or zero.
                    if (item.getNativeAd().getStarRating() == null || item.getNativeAd().getStarRating() == 0) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(item.getNativeAd().getStarRating().floatValue());
                    }


                    if (item.getNativeAd().getHeadline() == null) {
                        adView.getHeadlineView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getHeadlineView().setVisibility(View.VISIBLE);

                        ((TextView) adView.getHeadlineView())
                                .setText(item.getNativeAd().getHeadline());
                    }


                    if (item.getNativeAd().getIcon() == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getIconView().setVisibility(View.VISIBLE);
                        ((ImageView) adView.getIconView())
                                .setImageDrawable(item.getNativeAd().getIcon().getDrawable());
                    }


                    if (item.getNativeAd().getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(item.getNativeAd().getCallToAction());
                    }

                }

                // This call runs even when the item's ad is null.
                adView.setNativeAd(item.getNativeAd());

                // vc is null when there is no ad or no media content, so the check below never
                // dereferences either.
                VideoController vc = item.getNativeAd() == null || item.getNativeAd().getMediaContent() == null
                        ? null : item.getNativeAd().getMediaContent().getVideoController();

                if (vc != null && vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                }
                break;


            case 1:
                // Stores the adapter position as the ForYouView's tag, refreshed on every bind
                // because holders are recycled.
                holder.setTag(R.id.view_for_you, holder.getAdapterPosition());


                // Registers these children for the adapter's child click listener.
                holder.addOnClickListener(R.id.tv_collect);
                holder.addOnClickListener(R.id.tv_share);
                holder.addOnClickListener(R.id.tv_select);
                holder.addOnClickListener(R.id.ll_click_to_detail);
                holder.addOnClickListener(R.id.tv_retry);
                holder.addOnClickListener(R.id.tv_sub);
                holder.addOnClickListener(R.id.rl_sub);
                // Both the favorite icon and its label follow has_favorite. The "collect" payload
                // path in onBindViewHolder updates the same two.
                holder.setCompoundDrawables(R.id.tv_collect, 0,
                        item.isHas_favorite() ? R.drawable.ic_collect1 : R.drawable.ic_collect, 0, 0);
                holder.setText(R.id.tv_collect, item.isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));


                holder.setImageCover(R.id.iv_thumb, item.getCover());
                holder.setText(R.id.tv_title, item.getName());


                ForYouView forYouView = holder.getView(R.id.view_for_you);

                // The share button shows only when a share URL exists.
                holder.setGone(R.id.tv_share, !TextUtils.isEmpty(item.getShare_url()));

                // Resets the bottom bar to the default watch label, play icon and background
                // before the type checks. Without this, a recycled row from a "limited_material"
                // item would keep the unlock styling.
                holder.setGone(R.id.ll_click_to_detail, true);
                holder.setText(R.id.tv_click_to_detail, mContext.getString(R.string.click_to_watch_the_full_episodes));
                holder.setCompoundDrawables(R.id.tv_click_to_detail, R.drawable.ic_play_foru, 0, 0, 0);
                holder.setBackgroundRes(R.id.ll_click_to_detail, R.drawable.ripple_material_bg);
                forYouView.setBean(item);


                // For example, a drama at episode 3 of 60 shows "3/60" on the episode selector.
                // Other types hide the selector.
                if (TextUtils.equals(item.getType(), "drama")) {
                    //剧集
                    holder.setGone(R.id.tv_select, true);
                    holder.setText(R.id.tv_select, item.getNow_index() + "/" + item.getSerial_num());
                } else {
                    //单片
                    holder.setGone(R.id.tv_select, false);

                    //非vip显示
                    if (!MyApplication.isFreeVip()) {
                        //非vip显示

                        //设置玩法
                        holder.setText(R.id.tv_click_to_detail, TextUtils.equals(item.getType(), "limited_material") ? mContext.getString(R.string.unlock_full_version) : mContext.getString(R.string.click_to_watch_the_full_episodes));


                        // Only non-VIP users reach this step. "limited_material" items get the
                        // unlock label, icon and background, and other single titles keep the
                        // defaults set above.
                        holder.setCompoundDrawables(R.id.tv_click_to_detail, TextUtils.equals(item.getType(), "limited_material") ? R.drawable.ic_unlock_foru : R.drawable.ic_play_foru, 0, 0, 0);


                        holder.setBackgroundRes(R.id.ll_click_to_detail, TextUtils.equals(item.getType(), "limited_material") ? R.drawable.ripple_limit_material_bg : R.drawable.ripple_material_bg);
                    }
                }

                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind.
        if (payloads.isEmpty()) {
            // Header, loading, footer and empty rows have no data item, so the base class binds
            // them.
            if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == LOADING_VIEW || holder.getItemViewType() == FOOTER_VIEW || holder.getItemViewType() == EMPTY_VIEW) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // Subtracting the header count turns the adapter position into a data index. For
                // example, with one header, position 4 reads item 3. The preload task is still
                // keyed by the adapter position.
                holder.preloadUrl = getItem(position - getHeaderLayoutCount()).getUrl();
                PlayUrlProxy.getInstance(mContext).addPreloadTask(holder.preloadUrl, position);
                convert(holder, getItem(position - getHeaderLayoutCount()));
            }
        } else {
            // Only the first payload is read. Any payload other than "collect" leaves the row
            // unchanged.
            if (TextUtils.equals(payloads.get(0).toString(), "collect")) {
                TextView tv_collect = holder.getView(R.id.tv_collect);
                // Sets only the top drawable, matching the icon slot used by convert.
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, getData().get(position - getHeaderLayoutCount()).isHas_favorite() ? R.drawable.ic_collect1 : R.drawable.ic_collect, 0, 0);
                tv_collect.setText(getData().get(position - getHeaderLayoutCount()).isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the stored "language" preference to the row's resources each time it attaches.
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removes the task keyed by the URL saved at the last full bind. Payload binds never
        // change preloadUrl.
        PlayUrlProxy.getInstance(mContext).removePreloadTask(holder.preloadUrl);
    }
}
