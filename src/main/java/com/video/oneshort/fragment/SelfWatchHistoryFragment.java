/*
 * Shows the user's watch history in a paged, pull-to-refresh list and opens the player for a
 * tapped series. Loading, favourites and clearing go through WatchHistoryPresenter, which is given
 * the adapter and the refresh layout; loadData restarts at page 0 and each load-more request moves
 * to the next page. In edit mode, taps toggle ids in adapter.selectedIds, and initData asks for
 * confirmation before the presenter clears them. Certain RxBus events schedule a reload one second
 * later on handler, which onDestroyView empties.
 */
package com.video.oneshort.fragment;

import app.presenter.HistoryView;
import app.presenter.WatchHistoryPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.SelfWatchHistoryAdapter;
import com.video.oneshort.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

import constants.EventKeys;

import app.dialog.ConfirmDialog;

public class SelfWatchHistoryFragment extends BaseFragment<HistoryView, WatchHistoryPresenter> implements HistoryView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SelfWatchHistoryAdapter adapter;
    /**
     * Last page requested; loadData resets it to 0 and each load-more request increments it before
     * fetching.
     */
    private int page;
    private Handler handler;

    /**
     * Leaves MainActivity's edit mode and reloads the list from page 0.
     */
    @Override
    public void onHistoryCleared() {
        ((MainActivity) getActivity()).hideEditMode();
        loadData();
    }

    public Subscription subscription;

    //自定播放记录页面
    @Override
    protected int getLayoutId() {
        return R.layout.fg_watch_history;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        handler = new Handler();
        // The subscription is added to the RxManager so it is tracked with this fragment's other
        // requests, and onDestroyView removes it again.
        subscription = RxBus.getDefault().toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (TextUtils.equals("report_latest_play_info", rxBusBean.getKey()) || (TextUtils.equals("refresh", rxBusBean.getKey()) && "collect".equals(rxBusBean.getValue()))) {
                            // After a play report or a second tap on the tab, the list reloads one second later rather than
                            // at once.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadData();
                                }
                            }, 1000);
                        }
                    }
                });
        apiHelper.getRxManager().add(subscription);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        adapter = new SelfWatchHistoryAdapter();

        adapter.bindToRecyclerView(recyclerView);
        // Edit mode turns a tap into a select toggle; otherwise the tap logs a click event and
        // opens the player.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (adapter.isEditMode()) {
                    // selectedIds is keyed by short id, so a second tap on the same series removes
                    // it rather than adding a duplicate.
                    if (adapter.selectedIds.get(adapter.getItem(position).getShort_id()) != null) {
                        adapter.selectedIds.remove(adapter.getItem(position).getShort_id());
                    } else {
                        adapter.selectedIds.put(adapter.getItem(position).getShort_id(), true);
                    }
                    // The "select" payload asks for a partial rebind of just the selection state,
                    // and the remove action is enabled only while at least one id is selected.
                    adapter.notifyItemChanged(position, "select");
                    ((MainActivity) getActivity()).setRemoveEnabled(adapter.selectedIds.size() > 0);
                } else {

                    Map<String, Object> map = new HashMap<>();
                    map.put("path", EventKeys.WATCH_HISTORY);
                    // short_id must be numeric text here, since Integer.parseInt throws otherwise;
                    // the event carries it as a number together with the source path.
                    map.put("short_id", Integer.parseInt(adapter.getItem(position).getShort_id()));
                    trackEvent(EventKeys.SHORT_CLICK, new Gson().toJson(map));
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getShort_id());
                    intent.putExtra("from", EventKeys.WATCH_HISTORY);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request, so the presenter receives the next page
                // number.
                page++;
                presenter.loadHistory(page, adapter, refreshLayout);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child view's click toggles the favourite state of that row through the
                // presenter.
                presenter.toggleFavorite(SelfWatchHistoryFragment.this.adapter, position);
            }
        });
    }

    @Override
    public void loadData() {
        // Creates the presenter on demand, because an RxBus event or a refresh may call this
        // before the presenter exists.
        if (presenter == null) {
            presenter = createPresenter();
        }
        page = 0;
        presenter.loadHistory(0, adapter, refreshLayout);
    }

    @Override
    public void onDestroyView() {
        // Removing the subscription here ends RxBus deliveries that would otherwise schedule
        // reloads for a view that is gone.
        super.onDestroyView();
        apiHelper.getRxManager().remove(subscription);
        // A reload still waiting would fill the adapter of the destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData() {
        // Asks for confirmation first; only onDelete passes the currently selected ids to the
        // presenter for clearing.
        ConfirmDialog.show(getContext(), getString(R.string.watch_history), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDelete() {
                presenter.clearHistory(adapter.selectedIds);
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Edit mode follows the visibility flag, and the comparison skips setEditMode when the
        // mode already matches; before initViews the adapter is null and nothing happens.
        if (adapter != null && adapter.isEditMode() != isVisible) {
            adapter.setEditMode(isVisible);
        }
    }

    @Override
    protected WatchHistoryPresenter createPresenter() {
        return new WatchHistoryPresenter(getActivity(), apiHelper);
    }

}
