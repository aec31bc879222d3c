/*
 * Shows the user's favorite shorts in a three-column grid, paged through FavoritePresenter. In
 * edit mode a tap toggles the short's id in the adapter's selectedIds map instead of opening the
 * player, and MainActivity is told whether anything is selected. initData shows a confirm dialog
 * whose delete action passes the current selection to cancelFavorites. refreshList ends edit mode
 * on MainActivity and reloads from page 0. Bus events keep the grid current: favorite changes and
 * refresh taps reload it, and play-progress reports update the matching card.
 */
package com.video.oneshort.fragment;

import app.presenter.FavoritePresenter;
import app.presenter.FavoriteView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.SelfCollectAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.ReportBean;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

import constants.EventKeys;

import app.dialog.ConfirmDialog;

public class SelfCollectFragment extends BaseFragment<FavoriteView, FavoritePresenter> implements FavoriteView {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public Subscription busSubscription;
    /**
     * Zero-based page index; loadData resets it to 0 and each load-more raises it by one before
     * asking for the page.
     */
    private int page;
    public SelfCollectAdapter adapter;

    /**
     * Unlike the home feed, every row is matched by short id; the first match is returned, or -1.
     */
    private int findPositionByShortId(String shortId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).getShort_id(), shortId)) {
                return i;
            }
        }
        return -1;
    }
    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter(getActivity(), apiHelper);
    }

    /**
     * 编辑结束，刷新数据
     */
    @Override
    public void refreshList() {
        ((MainActivity) getActivity()).hideEditMode();
        loadData();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Edit mode follows isVisible, and setEditMode is called only when the mode actually
        // changes. Calls that come before initViews has built the adapter are ignored.
        if (adapter != null) {
            if (adapter.isEditMode() != isVisible) {
                adapter.setEditMode(isVisible);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_collect_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        busSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBean) {
                // Any favorite change made elsewhere (a web page's included), or a second tap on the tab, reloads this list from page 0.
                if (TextUtils.equals("collect_self", rxBean.getKey()) || TextUtils.equals("updateUserCollection", rxBean.getKey())
                        || (TextUtils.equals("refresh", rxBean.getKey()) && "collect".equals(rxBean.getValue()))) {
                    LogUtils.logWarn("11111111111111");
                    loadData();
                }
                if (TextUtils.equals("report_latest_play_info", rxBean.getKey())) {

                    // Replaces the card's latest play info with the reported episode index and
                    // play time, then rebinds the whole item.
                    ReportBean reportBean = (ReportBean) rxBean.getValue();
                    int pos = findPositionByShortId(reportBean.getSid());
                    if (pos != -1) {
                        adapter.getItem(pos).setLatest_play_info(new ShortBean.ListBean.LatestPlayInfoBean(reportBean.getIndex(), reportBean.getPlay_time()));
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        });
        apiHelper.getRxManager().add(busSubscription);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Three equal columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new SelfCollectAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (SelfCollectFragment.this.adapter.isEditMode()) {
                    // Selection is keyed by short id: an id already present is removed, otherwise
                    // it is stored with true. Cards with the same id therefore share one selection
                    // state.
                    if (SelfCollectFragment.this.adapter.selectedIds.get(SelfCollectFragment.this.adapter.getItem(position).getShort_id()) != null) {
                        SelfCollectFragment.this.adapter.selectedIds.remove(SelfCollectFragment.this.adapter.getItem(position).getShort_id());
                    } else {
                        SelfCollectFragment.this.adapter.selectedIds.put(SelfCollectFragment.this.adapter.getItem(position).getShort_id(), true);
                    }
                    // The "select" payload rebinds only the selection mark. Removal is enabled
                    // while at least one id is selected.
                    SelfCollectFragment.this.adapter.notifyItemChanged(position, "select");
                    ((MainActivity) getActivity()).setRemoveEnabled(SelfCollectFragment.this.adapter.selectedIds.size() > 0);
                } else {

                    HashMap map = new HashMap();
                    map.put("path", EventKeys.PATH_COLLECT);
                    // Integer.parseInt throws if the short id is not numeric.
                    map.put("short_id", Integer.parseInt(SelfCollectFragment.this.adapter.getItem(position).getShort_id()));
                    trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    intent.putExtra("id", SelfCollectFragment.this.adapter.getItem(position).getShort_id());
                    intent.putExtra("from", EventKeys.PATH_COLLECT);
                    startActivity(intent);
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request: after loadData asks for page 0, the first load-more
                // asks for page 1.
                page++;
                presenter.loadFavorites(page, SelfCollectFragment.this.adapter, refreshLayout);

            }
        });
    }

    @Override
    public void initData() {
        // Each call shows a new dialog; onDelete reads selectedIds when it runs, so it sends the
        // selection as it stands at that moment.
        ConfirmDialog.show(getContext(), getString(R.string.my_list), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDelete() {
                presenter.cancelFavorites(adapter.selectedIds);
            }
        });
    }

    @Override
    public void loadData() {
        // Creates the presenter when none exists yet, so a reload triggered early or by the bus
        // never calls through a null presenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
        page = 0;
        presenter.loadFavorites(page, adapter, refreshLayout);
    }


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the bus subscription with the view, so events stop reaching this fragment's
        // adapter.
        apiHelper.getRxManager().remove(busSubscription);

    }
}
