/*
 * Binds the rows of a multi-type home feed, choosing one layout per item type and filling it in
 * convert: a paged banner, several nested lists and grids, a five-slot ranking, a single video
 * card and an ad image. Each tappable entry goes through trackClick, which reports the tap to the
 * owning fragment, and then openVideo, which starts the player with the tapped short id and the
 * row's type. onBindViewHolder gets in before the base adapter's binding, queues a preload for
 * video rows and handles the "collect" payload as a partial refresh. The fields recyclerView and
 * grid3Adapter are replaced on every bind of the row types that use them, so they refer to
 * whichever row was bound last.
 */
package com.video.oneshort.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.HeaderUtils;
import app.core.LocaleUtils;
import app.core.ScaleTransformer;

import decoration.GridSpacingItemDecoration;
import decoration.RankingSpacingDecoration;
import decoration.SpaceItemDecoration;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.common.base.MyViewHolder;
import com.video.oneshort.fragment.NewHomeFragment;
import com.video.oneshort.model.NewHomeBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.PlayUrlProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.DisplayUtils;
import utils.PrefsUtils;
import constants.EventKeys;

public class NewHomeAdapter extends BaseMultiItemQuickAdapter<NewHomeBean.ListBean, MyViewHolder> {

    /**
     * Replaced by a new adapter each time a type 1 row is bound, so it only ever belongs to the
     * most recently bound three-column grid.
     */
    public HomeGrid3Adapter grid3Adapter;
    /**
     * Overwritten by each bind of types 1, 3, 4 and 6; it holds the inner list of the last of
     * those rows to be bound, not of any fixed row.
     */
    public RecyclerView recyclerView;
    /**
     * Rebuilt on every bind of a type 4 row.
     */
    private RankingAdapter rankingAdapter;
    /**
     * Receives the analytics events from trackClick and from banner page changes.
     */
    private final NewHomeFragment fragment;

    /**
     * Maps each item type to a layout; types 1, 4 and 6 share item_list but are filled differently
     * in convert. Type -1 has no case in convert, so its line layout is inflated and left as it
     * is.
     */
    public NewHomeAdapter(List<NewHomeBean.ListBean> data, NewHomeFragment fragment) {
        super(data);
        this.fragment = fragment;
        addItemType(-1, R.layout.item_line);
        addItemType(0, R.layout.item_banner);
        addItemType(1, R.layout.item_list);
        addItemType(2, R.layout.item_ranking5);
        addItemType(3, R.layout.item_bg_list);
        addItemType(4, R.layout.item_list);
        addItemType(5, R.layout.item_drama);
        addItemType(6, R.layout.item_list);
        addItemType(7, R.layout.item_home_ad);
    }

    /**
     * The "from" extra carries the row's type string, so the player knows which home section the
     * tap came from.
     */
    private void openVideo(final String shortId, final String type) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("id", shortId);
        intent.putExtra("from", type);
        mContext.startActivity(intent);
    }

    /**
     * Builds the click payload as JSON with keys path, title and short_id. The title is left out
     * when the name is null or empty, so for example type "hot", empty name and id "42" gives
     * {"path":"hot","short_id":42}.
     */
    private void trackClick(final String type, final String name, final String shortId) {
        Map<String, Object> m = new HashMap<>();
        m.put("path", type);
        if (!TextUtils.isEmpty(name))
            m.put("title", name);
        // The id is sent as a number; an id that is not a decimal integer makes parseInt throw
        // NumberFormatException before any event is sent.
        m.put("short_id", Integer.parseInt(shortId));
        fragment.trackEvent(EventKeys.CLICK_EVENT, new Gson().toJson(m));
    }

    /**
     * Each case binds its own layout and returns. A type with no case, such as -1, falls out of
     * the switch with nothing bound.
     */
    @Override
    protected void convert(MyViewHolder helper, final NewHomeBean.ListBean item) {

        switch (item.getItemType()) {
            case 0: { // banner
                BGABanner bgaBanner = helper.getView(R.id.bga_banner);
                // A new banner adapter and delegate are created on every bind. They capture the
                // current item, so clicks and page changes report that row's type and name.
                BGABanner.Adapter bgaAdapter = new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        loadBannerItem(banner, itemView, (ShortBean.ListBean) model, position);
                    }

                    public void loadBannerItem(BGABanner banner, View itemView, ShortBean.ListBean itemModel, int position) {
                        ImageView imageView = itemView.findViewById(R.id.iv_img);
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.ic_error_pic).error(R.drawable.ic_error_pic);
                        // Each page shows the wide cover image h_cover_img, with the error
                        // drawable as both placeholder and failure image.
                        Glide.with(mContext).load(HeaderUtils.withReferer(itemModel.getH_cover_img())).apply(options).into(imageView);
                    }
                };
                bgaBanner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        handleBannerClick(banner, itemView, (ShortBean.ListBean) model, position);
                    }

                    // A banner click sends the same tracking event and opens the player, just as a
                    // click in any other section does.
                    public void handleBannerClick(BGABanner banner, View itemView, ShortBean.ListBean itemModel, int position) {
                        trackClick(item.getType(), item.getName(), itemModel.getShort_id());
                        openVideo(itemModel.getShort_id(), item.getType());
                    }
                });

                bgaBanner.setAdapter(bgaAdapter);
                // Each page of the banner is inflated from item_item_banner and filled from
                // item.getList() through the adapter set just above.
                bgaBanner.setData(R.layout.item_item_banner, item.getList(), null);
                bgaBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("path", item.getType());
                        // The selected page index is used directly as an index into item.getList()
                        // to find which short to report.
                        m.put("short_id", Integer.parseInt(item.getList().get(position).getShort_id()));
                        fragment.trackEvent(EventKeys.PAGE_CHANGE_EVENT, new Gson().toJson(m));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                BGAViewPager vpContent = bgaBanner.getViewPager();
                // Turning off child clipping lets the ScaleTransformer draw the neighbouring,
                // scaled pages beyond the pager's own bounds.
                vpContent.setClipChildren(false);
                vpContent.setPageTransformer(true, new ScaleTransformer());
                // The tag caches the pager's layout params on the first bind: full size with a
                // 16dp bottom margin. Later binds of the same recycled banner reuse that one
                // object and do not build a new one.
                if (bgaBanner.getTag() == null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    layoutParams.bottomMargin = DisplayUtils.dpToPx(16f);
                    vpContent.setLayoutParams(layoutParams);
                    bgaBanner.setTag(layoutParams);
                } else {
                    ViewGroup.LayoutParams tag = (ViewGroup.LayoutParams) bgaBanner.getTag();
                    vpContent.setLayoutParams(tag);
                }
                return;
            }
            case 1: { // three-column grid
                helper.setText(R.id.tv_topic, item.getName());
                // The field is repointed to this row's list, so any earlier value now names a
                // different row.
                recyclerView = helper.getView(R.id.rv_list);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                // A recycled row already has its spacing decoration; adding another would stack
                // the offsets and double the gaps.
                if (recyclerView.getItemDecorationCount() == 0) {
                    GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(16f));
                    recyclerView.addItemDecoration(decoration);
                }
                // Each bind attaches a fresh adapter built on item.getList(), so click positions
                // index straight into that list.
                grid3Adapter = new HomeGrid3Adapter(item.getList());
                grid3Adapter.bindToRecyclerView(recyclerView);
                grid3Adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A null entry at the tapped position is ignored, so no event is sent and
                        // no player is opened.
                        if (item.getList().get(position) != null) {
                            trackClick(item.getType(), item.getName(), item.getList().get(position).getShort_id());
                            openVideo(item.getList().get(position).getShort_id(), item.getType());
                        }
                    }
                });
                return;
            }
            case 2: { // top five ranking
                // The loop runs over the list's size, but only indices 0 to 4 have matching views
                // (rl1..rl5), so extra entries are skipped. Slots past a shorter list are not
                // touched on this bind.
                for (int i = 0; i < item.getList().size(); i++) {
                    switch (i) {
                        case 0:
                            // Each listener reads its entry by a fixed index, not by the loop
                            // variable, when the tap happens.
                            helper.setOnClickListener(R.id.rl1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackClick(item.getType(), item.getName(), item.getList().get(0).getShort_id());
                                    openVideo(item.getList().get(0).getShort_id(), item.getType());
                                }
                            });
                            helper.setImageUrl(R.id.iv_img1, item.getList().get(i).getCover());
                            helper.setText(R.id.tv_title1, item.getList().get(i).getName());
                            break;
                        case 1:
                            helper.setOnClickListener(R.id.rl2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackClick(item.getType(), item.getName(), item.getList().get(1).getShort_id());
                                    openVideo(item.getList().get(1).getShort_id(), item.getType());
                                }
                            });
                            helper.setImageUrl(R.id.iv_img2, item.getList().get(i).getCover());
                            helper.setText(R.id.tv_title2, item.getList().get(i).getName());
                            break;
                        case 2:
                            helper.setOnClickListener(R.id.rl3, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackClick(item.getType(), item.getName(), item.getList().get(2).getShort_id());
                                    openVideo(item.getList().get(2).getShort_id(), item.getType());
                                }
                            });
                            helper.setImageUrl(R.id.iv_img3, item.getList().get(i).getCover());
                            helper.setText(R.id.tv_title3, item.getList().get(i).getName());
                            break;
                        case 3:
                            helper.setOnClickListener(R.id.rl4, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackClick(item.getType(), item.getName(), item.getList().get(3).getShort_id());
                                    openVideo(item.getList().get(3).getShort_id(), item.getType());
                                }
                            });
                            helper.setImageUrl(R.id.iv_img4, item.getList().get(i).getCover());
                            helper.setText(R.id.tv_title4, item.getList().get(i).getName());
                            break;
                        case 4:
                            helper.setOnClickListener(R.id.rl5, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackClick(item.getType(), item.getName(), item.getList().get(4).getShort_id());
                                    openVideo(item.getList().get(4).getShort_id(), item.getType());
                                }
                            });
                            helper.setImageUrl(R.id.iv_img5, item.getList().get(i).getCover());
                            helper.setText(R.id.tv_title5, item.getList().get(i).getName());
                            break;
                    }
                }
                return;
            }
            case 3: { // horizontal list over a background image
                RelativeLayout rlBg = helper.getView(R.id.rl);
                ViewGroup.LayoutParams params = rlBg.getLayoutParams();
                int screenWidth = DisplayUtils.getScreenWidth(mContext);
                // The height follows a 375:241 width-to-height ratio, so a 1080px-wide screen
                // gives (int) (1080 * 241 / 375f) = 694px.
                params.height = (int) (screenWidth * 241 / 375f);
                params.width = screenWidth;
                rlBg.setLayoutParams(params);

                helper.setImageUrl(R.id.iv_bg, item.getBg_img());
                recyclerView = helper.getView(R.id.rv_list);
                if (recyclerView.getItemDecorationCount() == 0) {
                    SpaceItemDecoration decoration = new SpaceItemDecoration(DisplayUtils.dpToPx(3f), DisplayUtils.dpToPx(16f));
                    recyclerView.addItemDecoration(decoration);
                }
                // A horizontal linear layout manager is set on every bind, replacing any manager
                // left by an earlier binding of this recycled row.
                LinearLayoutManager bgLayoutManager = new LinearLayoutManager(mContext);
                bgLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(bgLayoutManager);
                BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> bgListAdapter = new HomeBgListAdapter(item.getList());
                bgListAdapter.bindToRecyclerView(recyclerView);
                bgListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        trackClick(item.getType(), item.getName(), item.getList().get(position).getShort_id());
                        openVideo(item.getList().get(position).getShort_id(), item.getType());
                    }
                });
                return;
            }
            case 4: { // horizontal ranking grid
                helper.setText(R.id.tv_topic, item.getName());
                recyclerView = helper.getView(R.id.rv_list);
                // Because the grid is horizontal, the span count of 3 means three rows that scroll
                // sideways, not three columns.
                GridLayoutManager rankingLayoutManager = new GridLayoutManager(mContext, 3);
                rankingLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(rankingLayoutManager);
                int sideSpacing = DisplayUtils.dpToPx(16f);
                int bottomSpacing = DisplayUtils.dpToPx(12f);
                if (recyclerView.getItemDecorationCount() == 0) {
                    RankingSpacingDecoration decoration = new RankingSpacingDecoration(3, sideSpacing, bottomSpacing);
                    recyclerView.addItemDecoration(decoration);
                }
                // The ranking adapter gets its data through setNewData after binding, not through
                // the constructor as the other nested lists do.
                rankingAdapter = new RankingAdapter();
                rankingAdapter.bindToRecyclerView(recyclerView);
                rankingAdapter.setNewData(item.getList());
                rankingAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        trackClick(item.getType(), item.getName(), item.getList().get(position).getShort_id());
                        openVideo(item.getList().get(position).getShort_id(), item.getType());
                    }
                });
                return;
            }
            case 5: { // video item
                // The wide cover h_cover_img is preferred for the thumbnail, and the plain cover
                // is used when it is null or empty.
                if (TextUtils.isEmpty(item.getInfo().getH_cover_img())) {
                    helper.setImageCover(R.id.iv_thumb, item.getInfo().getCover());
                } else {
                    helper.setImageCover(R.id.iv_thumb, item.getInfo().getH_cover_img());
                }
                // The video container is tagged with this row's adapter position.
                helper.getView(R.id.home_video_view).setTag(helper.getAdapterPosition());
                helper.setImageUrl(R.id.iv_cover, item.getInfo().getCover());
                helper.setImageUrl(R.id.iv_cover_small, item.getInfo().getCover());
                helper.setBlurImageUrl(R.id.iv_complete_bg, item.getInfo().getCover());
                helper.setText(R.id.tv_title, item.getInfo().getName());
                helper.setText(R.id.tv_text, item.getInfo().getName());
                // The label and the left drawable both follow has_favorite; the "collect" payload
                // branch in onBindViewHolder updates just these two.
                helper.setText(R.id.tv_collect, item.getInfo().isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));
                helper.setCompoundDrawables(R.id.tv_collect, item.getInfo().isHas_favorite() ? R.drawable.ic_collected_home_video : R.drawable.ic_collect_home_video, 0, 0, 0);
                // These ids are registered for child clicks, so taps on them go to the adapter's
                // item-child click listener and not to any handler here.
                helper.addOnClickListener(R.id.rl_collect);
                helper.addOnClickListener(R.id.rl_continue);
                helper.addOnClickListener(R.id.iv_volume);
                helper.addOnClickListener(R.id.rl_bottom_bg);
                helper.addOnClickListener(R.id.iv_cover_small);
                return;
            }
            // Type 6 uses the same horizontal list adapter as type 3, but with a topic title and
            // no background image or fixed size.
            case 6: { // horizontal list
                helper.setText(R.id.tv_topic, item.getName());
                recyclerView = helper.getView(R.id.rv_list);
                if (recyclerView.getItemDecorationCount() == 0) {
                    SpaceItemDecoration decoration = new SpaceItemDecoration(DisplayUtils.dpToPx(3f), DisplayUtils.dpToPx(16f));
                    recyclerView.addItemDecoration(decoration);
                }
                LinearLayoutManager listLayoutManager = new LinearLayoutManager(mContext);
                listLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(listLayoutManager);
                BaseQuickAdapter<ShortBean.ListBean, MyViewHolder> listAdapter = new HomeBgListAdapter(item.getList());
                listAdapter.bindToRecyclerView(recyclerView);
                listAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        trackClick(item.getType(), item.getName(), item.getList().get(position).getShort_id());
                        openVideo(item.getList().get(position).getShort_id(), item.getType());
                    }
                });
                return;
            }
            case 7: { // ad
                // The ad row only loads the item's image URL into the ad view.
                helper.setBannerUrl(R.id.ic_ad_view, item.getImg());
                return;
            }
        }
    }

    /**
     * A full bind with no payloads goes straight to convert for data rows and skips the base
     * adapter's own binding. A bind with payloads only refreshes the favourite state.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            int itemViewType = holder.getItemViewType();
            // view types other than these are bound here; these are left to the base adapter
            if (itemViewType != HEADER_VIEW && itemViewType != LOADING_VIEW && itemViewType != FOOTER_VIEW && itemViewType != EMPTY_VIEW) {
                // Adapter positions include header rows, so the data index is position minus the
                // header count: with one header, position 3 reads item 2.
                if (getItem(position - getHeaderLayoutCount()).getItemType() == 5) {
                    // A video row queues its first play URL for preloading, keyed by adapter
                    // position, each time it is fully bound.
                    PlayUrlProxy.getInstance(mContext).addPreloadTask(getItem(position - getHeaderLayoutCount()).getInfo().getFirst_play_url(), position);
                }
                convert(holder, getItem(position - getHeaderLayoutCount()));
                return;
            }
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is checked. Any payload other than "collect" leaves the row
            // as it is, without a full rebind.
            if (TextUtils.equals(payloads.get(0).toString(), "collect")) {
                TextView tvCollect = holder.getView(R.id.tv_collect);
                // The favourite state is re-read from the data at the header-adjusted index, so
                // the caller must update has_favorite before it posts the payload.
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(getData().get(position - getHeaderLayoutCount()).getInfo().isHas_favorite() ? R.drawable.ic_collected_home_video : R.drawable.ic_collect_home_video, 0, 0, 0);
                tvCollect.setText(getData().get(position - getHeaderLayoutCount()).getInfo().isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));
            }
        }
    }

    /**
     * Each time a row attaches, the resources' locale is set again from the language saved under
     * "language", so string lookups made later through these resources use that language.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LocaleUtils.setResourcesLocale(holder.itemView.getResources(), PrefsUtils.getString("language"));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
