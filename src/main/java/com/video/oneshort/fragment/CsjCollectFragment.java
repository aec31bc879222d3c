/*
 * Shows the user's favourited CsjBean plays in a three-column grid, read page by page from
 * CollectionRepository. A tap either opens CsjVideoActivity with the play placed in
 * MyApplication.currentShortPlay or, in select mode, toggles that item's selection and tells
 * MainActivity whether removal is possible. initData asks for confirmation, unfavourites every
 * selected id, hides edit mode and reloads. The list reloads from page 1 on pull-to-refresh, on a
 * "collect_csj" bus event and each time the fragment becomes visible.
 */
package com.video.oneshort.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.CsjVideoActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.adapter.CsjCollectAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.CsjBean;

import java.util.List;

import app.core.Router;

import app.dialog.ConfirmDialog;

import data.CollectionRepository;

public class CsjCollectFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Last page read from the repository: loadData resets it to 1, and each load-more increments
     * it before fetching.
     */
    public CsjCollectAdapter adapter;
    public int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_csj;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // A favourite flipped on a history row (bus collect_csj) reloads this grid.
        apiHelper.getRxManager().add(com.demo.hjj.library.http.RxBus.getDefault().toObserverable(com.demo.hjj.library.base.RxBusBean.class)
                .subscribe(bean -> { if ("collect_csj".equals(bean.getKey()) && adapter != null) loadData(); }));
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CsjCollectAdapter();
        // Binding first is required because setEmptyView with a layout id inflates into the bound
        // RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        // Sets the empty layout only when no empty view is showing.
        if (adapter.getEmptyViewCount() == 0) {
            adapter.setEmptyView(R.layout.empty_collect_csj);
        }
        adapter.getEmptyView().findViewById(R.id.tv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(mContext, "oneshort://main?select=home");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode a tap toggles the key for the item's short_id instead of opening
                // the play.
                if (CsjCollectFragment.this.adapter.isSelectMode()) {
                    //选择或取消
                    if (CsjCollectFragment.this.adapter.selectedIds.get(CsjCollectFragment.this.adapter.getItem(position).getShort_id()) != null) {
                        CsjCollectFragment.this.adapter.selectedIds.remove(CsjCollectFragment.this.adapter.getItem(position).getShort_id());
                    } else {
                        CsjCollectFragment.this.adapter.selectedIds.put(CsjCollectFragment.this.adapter.getItem(position).getShort_id(), true);
                    }
                    // The "select" payload makes the adapter redraw only this row's checkbox.
                    CsjCollectFragment.this.adapter.notifyItemChanged(position, "select");
                    ((MainActivity) getActivity()).setRemoveEnabled(CsjCollectFragment.this.adapter.selectedIds.size() > 0);
                } else {
                    // The play goes through the static MyApplication.currentShortPlay, since the
                    // intent carries no extras; short_id must parse as a long or Long.valueOf
                    // throws.
                    Intent intent = new Intent(getContext(), CsjVideoActivity.class);
                    CsjBean bean = CsjCollectFragment.this.adapter.getItem(position);
                    MyApplication.currentShortPlay = new ShortPlay(Long.valueOf(bean.getShort_id()), bean.getTitle(), bean.getSerial_num(), 0, bean.getDesc(), bean.getCover(), bean.getLanguage());
                    getContext().startActivity(intent);
                }
            }
        });
        //添加加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the fetch: after loadData page is 1, so the first load-more
                // reads page 2.
                page++;
                List<CsjBean> list = CollectionRepository.getInstance().getPage(page);
                CsjCollectFragment.this.adapter.addData(list);
                CsjCollectFragment.this.adapter.loadMoreComplete();
                // A page under 10 rows ends paging; a full page keeps it on, so with exactly 20
                // favourites pages 2 and 3 are fetched and the empty page 3 ends it.
                if (list.size() < 10) {
                    CsjCollectFragment.this.adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Resets paging and replaces the adapter's data instead of appending.
        page = 1;
        List<CsjBean> list = CollectionRepository.getInstance().getPage(page);
        adapter.setNewData(list);
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
        // Stops the refresh spinner whatever triggered the reload.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initData() {
        ConfirmDialog.show(getContext(), getString(R.string.string_delete_selected_tip), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDelete() {
                // Snapshot of the selected short_ids, each passed to updateFavorite(0, id). The
                // list is then reloaded from page 1.
                String[] ids = adapter.selectedIds.keySet().toArray(new String[]{});
                for (String id : ids) {
                    CollectionRepository.getInstance().updateFavorite(0, id);
                }
                ((MainActivity) getActivity()).hideEditMode();
                loadData();
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean edit) {
        // setSelectMode(false) also clears the selection and rebinds every cell.
        adapter.setSelectMode(edit);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The argument means hidden, so data loads only when the fragment becomes visible and its
     * views exist.
     */
    public void refreshOnVisible(boolean hidden) {
        if (!hidden && adapter != null) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Handles show and hide transactions; becoming shown triggers a reload.
        refreshOnVisible(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the fragment is neither hidden nor marked invisible by its
        // pager.
        if (!isHidden()) {
            if (getUserVisibleHint()) {
                refreshOnVisible(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pagers may call this before the views exist; refreshOnVisible then skips loading because
        // adapter is still null.
        refreshOnVisible(!isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
