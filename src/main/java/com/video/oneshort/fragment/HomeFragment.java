/*
 * Shows the home feed: a header view with banner and title widgets that HomePresenter fills,
 * followed by a paged list of shorts that the same presenter loads into the adapter. A scroll
 * listener collects the short ids of rows that come into view in pendingIds. It sends them as one
 * exposure event when scrolling stops, and also once on the first scroll callback that finds data.
 * Tapping a row sends a click event and opens VideoPlayActivity with the short id. With no
 * network, loadData skips the presenter, clears the list and shows an empty view that retries when
 * tapped.
 */
package com.video.oneshort.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BaseView;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.HomeAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.widget.HomeHeadView;

import java.util.ArrayList;
import java.util.HashMap;

import utils.AppUtils;

import constants.EventKeys;

import presenter.HomePresenter;

/**
 * HomeFragment
 * 首页界面fragment
 */

public class HomeFragment extends BaseFragment<Object, HomePresenter> implements BaseView {


    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ImageView topImage, iconImage;
    private MyBoldTextView boldTitle;
    private TextView titleText;
    private MyMediumTextView mediumTitle;
    private RelativeLayout bannerLayout;

    private HomeAdapter adapter;
    private HomeHeadView headView;
    private int page;
    /**
     * Passed to the presenter in loadHeader; loadData hides it when offline.
     */
    public View offlineView;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        topImage = view.findViewById(R.id.topImage);
        bannerLayout = view.findViewById(R.id.bannerLayout);
        iconImage = view.findViewById(R.id.iconImage);
        boldTitle = view.findViewById(R.id.boldTitle);
        titleText = view.findViewById(R.id.titleText);
        mediumTitle = view.findViewById(R.id.mediumTitle);
        offlineView = view.findViewById(R.id.offlineView);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        adapter = new HomeAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("path", EventKeys.PATH_HOME);
                // The id is held as a string but sent as a number, so Integer.parseInt throws on
                // an id that is not a decimal number.
                item.put("short_id", Integer.parseInt(HomeFragment.this.adapter.getItem(position).getShort_id()));
                trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(item));
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                // VideoPlayActivity receives the id as the unparsed string, together with the
                // source path.
                intent.putExtra("id", HomeFragment.this.adapter.getItem(position).getShort_id());
                intent.putExtra("from", EventKeys.PATH_HOME);
                startActivity(intent);
            }
        });

        headView = new HomeHeadView((MainActivity) getActivity());
        // The header takes adapter position 0, which the scroll listener subtracts when it maps
        // layout positions to data indices.
        adapter.addHeaderView(headView);
        // With false, the header is not shown with the empty view, so the offline page shows only
        // the empty layout.
        adapter.setHeaderAndEmpty(false);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Home pages start at 0, so the first load-more asks for page 1. The adapter is
                // passed so the presenter can add the rows itself.
                page++;
                presenter.loadShortList(page, adapter, swipeRefresh);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Flushes the collected ids once scrolling settles, so a scroll gesture yields at
                // most one exposure event instead of one per onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pendingIds.size() > 0) {
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("path", EventKeys.PATH_HOME);
                        // Gson serializes the list before clear runs, so the event carries the ids
                        // collected up to this point.
                        item.put("short_ids", pendingIds);
                        trackEvent(EventKeys.EVENT_EXPOSURE, new Gson().toJson(item));
                        pendingIds.clear();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips counting while no shorts are loaded and only the header can be on screen.
                if (adapter.getData().size() > 0) {
                    // Layout positions include the header view, so shift them to data positions
                    int startPosition = manager.findFirstVisibleItemPosition() - 1;
                    int endPosition = manager.findLastVisibleItemPosition() - 1;

                    // For example, with the header and rows 0 to 2 on screen, layout positions
                    // 0..3 become -1..2, and the range check drops -1.
                    for (int i = startPosition; i <= endPosition; i++) {
                        if (i >= 0 && i < adapter.getData().size()) {
                            int shortId = Integer.parseInt(adapter.getData().get(i).getShort_id());
                            // onScrolled fires many times per gesture, and the contains check
                            // keeps each id once per pending batch.
                            if (!pendingIds.contains(shortId)) {
                                pendingIds.add(shortId);
                            }
                        }
                    }
                    // reportPending starts true and is never set back, so only the first
                    // onScrolled with data sends its ids at once instead of waiting for the scroll
                    // to stop. RecyclerView also calls onScrolled after a layout pass, which
                    // covers the rows shown first.
                    if (reportPending) {
                        reportPending = false;
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("path", EventKeys.PATH_HOME);
                        item.put("short_ids", pendingIds);
                        trackEvent(EventKeys.EVENT_EXPOSURE, new Gson().toJson(item));
                        pendingIds.clear();
                    }

                }

            }
        });
    }

    @Override
    public void loadData() {
        if (!AppUtils.isNetworkConnected(mContext)) {
            // The offline state is shown through the empty view below, not through offlineView.
            offlineView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            // Passing null clears the list, and an empty list is what makes the empty view appear.
            adapter.setNewData(null);
            // Added once; later offline loads reuse the same empty layout and only replace its
            // click listener.
            if (adapter.getEmptyViewCount() == 0) {
                adapter.setEmptyView(R.layout.empty_mainpage);
            }
            adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty page retries, and it takes the online branch once the
                    // network is back.
                    loadData();
                }
            });
        } else {
            // Home pages are counted from 0, unlike the history lists, which start at 1.
            page = 0;
            // Header and first page are requested together. swipeRefresh is not reset here; it is
            // passed to the presenter along with the adapter.
            presenter.loadHeader(headView, offlineView, bannerLayout, mediumTitle, topImage, iconImage, boldTitle, titleText);
            presenter.loadShortList(page, adapter, swipeRefresh);
        }

    }


    @Override
    public void initData() {

    }

    /**
     * Short ids seen since the last exposure event. Both scroll callbacks share this list, and it
     * is emptied after each send.
     */
    ArrayList<Integer> pendingIds = new ArrayList<>();

    @Override
    public void onVisibleChanged(boolean editMode) {

    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity(), apiHelper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Cleared by the first onScrolled that finds data. After that, exposures are sent only when
     * scrolling stops.
     */
    private boolean reportPending = true;
}
