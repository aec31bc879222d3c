/*
 * Shows one home-page resource as a titled horizontal row of items, built according to the
 * resource's platform. For csj it pages popular dramas from PSSDK ten at a time into a
 * CsjTopicAdapter, driven by the adapter's load-more callback and the page counter. For self it
 * shows the resource's own list and reports click and exposure events through the owning
 * MainActivity. setupViews builds everything once, from the constructor, and needs activity and
 * resource to be assigned before it runs. Exposure reporting batches the short ids of visible self
 * items and sends them on the first scroll callback and whenever scrolling stops.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.CsjVideoActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.CsjTopicAdapter;
import com.video.oneshort.adapter.SelfTopicAdapter;
import com.video.oneshort.model.HomeBean;

import java.util.ArrayList;
import java.util.HashMap;

import constants.EventKeys;

import loadmore.CustomLoadMoreView;

public class TopicView extends LinearLayout {
    /**
     * Page number of the last PSSDK request. loadFirstPage sets it to 1, and each load-more adds
     * one (a failed one takes it back).
     */
    private int page;
    private MyMediumTextView titleView;
    private RecyclerView recyclerView;
    private String logTag = "TopicView";
    private MainActivity activity;
    private HomeBean.ResourceBean resource;
    /**
     * True until the first scroll callback reports; it makes that first batch go out at once
     * instead of waiting for scrolling to stop.
     */
    private boolean reportPending = true;
    /**
     * Non-null only for self rows; the scroll listener checks it to skip exposure reporting on csj
     * rows.
     */
    public SelfTopicAdapter selfAdapter;
    /**
     * Short ids seen as visible since the last exposure report, each at most once per batch.
     */
    ArrayList<Integer> pendingShortIds = new ArrayList<>();


    /**
     * Used for inflation from XML: activity and resource stay null, so only the empty layout is
     * built.
     */
    public TopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Fills the row only when activity and resource are set first: resource supplies the title
     * and platform. A row inflated from XML has neither and stays empty.
     */
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.topic_layout, this);
        titleView = findViewById(R.id.tv_topic_title);
        recyclerView = findViewById(R.id.rv_content);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        if (resource == null) {
            return;
        }
        titleView.setText(resource.getName());
        String type = resource.getPlatform();
        // A null platform makes this String switch throw, and a platform other than csj or self
        // leaves the list without an adapter.
        switch (type) {
            case "csj":
                final CsjTopicAdapter adapter = new CsjTopicAdapter();
                adapter.bindToRecyclerView(recyclerView);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                //设置item的点击事件
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(getContext(), CsjVideoActivity.class);
                        // The intent carries no extras; the chosen ShortPlay is handed over
                        // through this static field, which is written before the activity starts.
                        MyApplication.currentShortPlay = (ShortPlay) adapter.getItem(position);
                        getContext().startActivity(intent);
                    }
                });
                // loadFirstPage sets page to 1, so load-more requests continue from page 2.
                loadFirstPage(adapter);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Incremented before the request so that page names the page being asked
                        // for; after the first page, the first load-more asks for page 2 with 10
                        // items.
                        page++;
                        PSSDK.requestPopularDrama(page, 10, new PSSDK.FeedListResultListener() {
                            @Override
                            public void onSuccess(final PSSDK.FeedListLoadResult<ShortPlay> result) {
                                // Results are applied through post, so the adapter changes on this
                                // view's UI thread.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // addData appends, whereas loadFirstPage replaces with
                                        // setNewData. When hasMore is false, load-more ends;
                                        // otherwise the adapter may ask again.
                                        adapter.addData(result.dataList);
                                        if (!result.hasMore) {//没有下一页数据
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(PSSDK.ErrorInfo errorInfo) {
                                // A retry asks for the same page again.
                                page--;
                                adapter.loadMoreFail();
                            }
                        });
                    }
                });
                break;
            case "self":
                selfAdapter = new SelfTopicAdapter();
                selfAdapter.bindToRecyclerView(recyclerView);
                // Reset so the first scroll callback on this data reports at once.
                reportPending = true;
                selfAdapter.setNewData(resource.getList());
                selfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("path", EventKeys.PATH_TOPIC);
                        map.put("title", resource.getName());
                        // short_id must parse as an integer, otherwise the click throws before the
                        // event is sent or the activity opens.
                        map.put("short_id", Integer.parseInt(selfAdapter.getItem(position).getShort_id()));
                        activity.trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                        intent.putExtra("id", selfAdapter.getItem(position).getShort_id());
                        intent.putExtra("from", EventKeys.PATH_TOPIC);
                        getContext().startActivity(intent);
                    }
                });
                break;
        }
        // Added for every row that has a resource, but it acts only once selfAdapter exists.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (selfAdapter != null) {
                    // Every item from the first to the last visible position is added, except ids
                    // already pending. For example, with items 0–3 visible and item 0's id already
                    // pending, three ids are added.
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    for (int i = first; i <= last; i++) {
                        int id = Integer.parseInt(selfAdapter.getItem(i).getShort_id());
                        if (!pendingShortIds.contains(id)) {
                            pendingShortIds.add(id);
                        }
                    }
                    // Only the first call reports from here. RecyclerView also calls onScrolled
                    // with zero deltas after a layout changes the visible range, so items visible
                    // on first display are reported without any scrolling.
                    if (reportPending) {
                        reportPending = false;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("path", EventKeys.PATH_TOPIC);
                        map.put("short_ids", pendingShortIds);
                        map.put("title", resource.getName());
                        activity.trackEvent(EventKeys.EVENT_EXPOSURE, new Gson().toJson(map));
                        // Cleared only after toJson has turned the list into the event string;
                        // clearing it earlier would send an empty list.
                        pendingShortIds.clear();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops, everything gathered during the scroll goes out as one
                    // exposure event; an empty batch sends nothing.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (pendingShortIds.size() > 0) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("path", EventKeys.PATH_TOPIC);
                            map.put("short_ids", pendingShortIds);
                            map.put("title", resource.getName());
                            activity.trackEvent(EventKeys.EVENT_EXPOSURE, new Gson().toJson(map));
                            pendingShortIds.clear();
                        }
                }
            }
        });
    }

    /**
     * Sets page to 1 and replaces the adapter's data with the first 10 items. On failure page
     * stays 1 and the adapter is put into its load-more failure state.
     */
    private void loadFirstPage(final CsjTopicAdapter adapter) {
        page = 1;
        PSSDK.requestPopularDrama(1, 10, new PSSDK.FeedListResultListener() {
            @Override
            public void onSuccess(final PSSDK.FeedListLoadResult<ShortPlay> result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(result.dataList);
                        if (!result.hasMore) {//没有下一页数据
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
            }

            @Override
            public void onFail(PSSDK.ErrorInfo errorInfo) {
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Same as the two-argument XML constructor: no resource is set, so the row stays empty.
     */
    public TopicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Used by HomeHeadView. Both fields are assigned before setupViews, which reads them to build
     * the row.
     */
    public TopicView(MainActivity context, HomeBean.ResourceBean item) {
        super(context);
        activity = context;
        resource = item;
        setupViews();
    }
}
