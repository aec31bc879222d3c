/*
 * Shows the user's coin records in a pull-to-refresh list, paged through
 * RecordPresenter.loadCoinRecords. loadData, which a pull also calls, resets the page to 0 and
 * reloads, and each load-more request from the adapter advances the page by one before asking for
 * it. The presenter is given the adapter and the refresh layout to update with the results.
 */
package com.video.oneshort.fragment;

import app.presenter.RecordPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.R;
import com.video.oneshort.adapter.CoinsRecordAdapter;
import com.video.oneshort.common.base.BaseFragment;

public class CoinsRecordFragment extends BaseFragment<Object, RecordPresenter> implements BaseView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public CoinsRecordAdapter adapter;
    /**
     * Last requested page, starting at 0; a pull resets it, so the next load-more after a refresh
     * asks for page 1.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CoinsRecordAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the first load-more after page 0
                // asks for page 1.
                page++;
                presenter.loadCoinRecords(page, adapter, refreshLayout);
            }
        });
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(getContext(), apiHelper);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void loadData() {
        page = 0;
        presenter.loadCoinRecords(page, adapter, refreshLayout);
    }
}
