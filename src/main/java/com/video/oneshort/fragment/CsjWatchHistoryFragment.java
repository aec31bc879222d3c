/*
 * Lists the Csj watch history from CollectionRepository in pages of ten, and reloads from page 1
 * when the fragment becomes visible, on a swipe refresh, or after a delete. Tapping a row toggles
 * its selection when the adapter is in select mode; otherwise it opens CsjVideoActivity with the
 * chosen play stored in MyApplication.currentShortPlay. The item's child button flips the
 * favourite flag in the repository and on the bean, then broadcasts the change over RxBus. The
 * parent turns select mode on and off through onVisibleChanged and starts deletion of the selected
 * ids through initData, which reloads when done.
 */
package com.video.oneshort.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.CsjVideoActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.adapter.CsjWatchHistoryAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.CsjBean;

import java.util.List;
import java.util.Set;

import app.core.Router;

import app.dialog.ConfirmDialog;

import data.CollectionRepository;

import utils.ToastUtils;

public class CsjWatchHistoryFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private CsjWatchHistoryAdapter adapter;

    /**
     * Last page index read from the repository. loadData resets it to 1, and each load-more
     * request advances it by one before reading.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_csjwatchhistory;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CsjWatchHistoryAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // The empty layout is set only once, and the goButton lookup below relies on getEmptyView
        // returning that layout.
        if (adapter.getEmptyViewCount() == 0) {
            adapter.setEmptyView(R.layout.empty_watchhistory);
        }
        adapter.getEmptyView().findViewById(R.id.goButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the main screen with the home tab selected, from the empty
                // history page.
                Router.open(mContext, "oneshort://main?select=home");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named in full because the listener parameter called adapter
                // shadows it.
                if (CsjWatchHistoryFragment.this.adapter.isSelectMode()) {
                    // selectedIds maps a short id to true, and an absent key means unselected, so
                    // the toggle removes or inserts the key rather than storing false.
                    if (CsjWatchHistoryFragment.this.adapter.selectedIds.get(CsjWatchHistoryFragment.this.adapter.getItem(position).getShort_id()) != null) {
                        CsjWatchHistoryFragment.this.adapter.selectedIds.remove(CsjWatchHistoryFragment.this.adapter.getItem(position).getShort_id());
                    } else {
                        CsjWatchHistoryFragment.this.adapter.selectedIds.put(CsjWatchHistoryFragment.this.adapter.getItem(position).getShort_id(), true);
                    }
                    // The "select" payload lets the adapter rebind only this row's selection
                    // state. The remove action in MainActivity is then enabled only while at least
                    // one id is selected.
                    CsjWatchHistoryFragment.this.adapter.notifyItemChanged(position, "select");
                    ((MainActivity) getActivity()).setRemoveEnabled(CsjWatchHistoryFragment.this.adapter.selectedIds.size() > 0);
                } else {
                    // The intent carries no extras, so the play reaches CsjVideoActivity only
                    // through the static MyApplication.currentShortPlay set below.
                    Intent intent = new Intent(getContext(), CsjVideoActivity.class);
                    CsjBean bean = CsjWatchHistoryFragment.this.adapter.getItem(position);
                    // Long.valueOf throws NumberFormatException if short_id is not a decimal
                    // number.
                    MyApplication.currentShortPlay = new ShortPlay(Long.valueOf(bean.getShort_id()), bean.getTitle(), bean.getSerial_num(), 0, bean.getDesc(), bean.getCover(), bean.getLanguage());
                    getContext().startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before reading, so the first load-more after loadData fetches page 2.
                page++;
                List<CsjBean> list = CollectionRepository.getInstance().getHistoryPage(page);
                adapter.addData(list);
                adapter.loadMoreComplete();
                // A short page ends paging. A page of 7 items calls loadMoreEnd and stops further
                // requests. A page of exactly 10 allows one more request, which may come back
                // empty and end paging then.
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only 1 counts as a favourite, so any other value, such as 0, is switched to 1
                // here.
                if (CsjWatchHistoryFragment.this.adapter.getItem(position).getHas_favorite() == 1) {
                    CollectionRepository.getInstance().updateFavorite(0, CsjWatchHistoryFragment.this.adapter.getItem(position).getShort_id());
                    CsjWatchHistoryFragment.this.adapter.getItem(position).setHas_favorite(0);
                } else {
                    CollectionRepository.getInstance().updateFavorite(1, CsjWatchHistoryFragment.this.adapter.getItem(position).getShort_id());
                    CsjWatchHistoryFragment.this.adapter.getItem(position).setHas_favorite(1);
                    // Only adding a favourite shows a toast; removing one is silent.
                    ToastUtils.showToast(getString(R.string.have_collect));
                }
                // Posts the updated bean under "collect_csj" for other listeners. The "collect"
                // payload below rebinds only the favourite state of this row.
                RxBus.getDefault().post(new RxBusBean("collect_csj", CsjWatchHistoryFragment.this.adapter.getItem(position)));
                CsjWatchHistoryFragment.this.adapter.notifyItemChanged(position, "collect");
            }
        });
    }

    @Override
    public void loadData() {
        // Resets paging so every refresh starts from the first page, and setNewData replaces the
        // whole list.
        page = 1;
        List<CsjBean> list = CollectionRepository.getInstance().getHistoryPage(page);
        adapter.setNewData(list);
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
        // Stops the swipe spinner whether loadData came from a swipe, a visibility change or a
        // delete.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is being shown.
        refreshIfVisible(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks keep a hidden tab, or one off screen in the pager, from reloading on resume.
        if (!isHidden() && getUserVisibleHint()) {
            refreshIfVisible(false);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initData() {
        // The deletion runs inside onDelete, after the user confirms the prompt.
        ConfirmDialog.show(getContext(), getString(R.string.confirm_delete), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDelete() {
                Set<String> keys = CsjWatchHistoryFragment.this.adapter.selectedIds.keySet();
                // Copies the keys to an array first, so the loop does not walk the live key set of
                // selectedIds while records are deleted.
                for (String key : keys.toArray(new String[0])) {
                    CollectionRepository.getInstance().deleteHistory(key);
                }
                ((MainActivity) getActivity()).hideEditMode();
                // Reloads from page 1 so the deleted rows disappear from the list.
                loadData();
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean b) {
        // true enters select mode and false leaves it; WatchHistoryFragment forwards its edit
        // state here.
        adapter.setSelectMode(b);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs before super. The pager can call this before initViews, which is why
        // refreshIfVisible checks adapter for null. Becoming visible passes false and reloads,
        // while becoming invisible passes true and does nothing.
        refreshIfVisible(!isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reloads only when hidden is false and the views exist; true does nothing.
     */
    public void refreshIfVisible(boolean hidden) {
        if (!hidden && adapter != null) {
            loadData();
        }
    }
}
