/*
 * Handles one search-page response. It stops the refresh spinner, parses a ShortBean and stores
 * its last_id on the presenter as the next cursor. It then replaces the list for page 0 or appends
 * for later pages, while driving the adapter's load-more state. On failure it marks load-more as
 * failed for later pages; for page 0 with an HttpErrorException it shows a network-error view
 * whose retry button repeats the same request.
 */
package app.presenter;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.R;
import com.video.oneshort.adapter.SearchAdapter;
import com.video.oneshort.model.ShortBean;

import utils.JsonUtils;

class SearchSubscriber extends HttpSubscriber{

    final SearchPresenter presenter;

    final  boolean enableRefresh;

    final  SwipeRefreshLayout swipeRefreshLayout;

    final  SearchAdapter adapter;

    final  int pageIndex;

    final  String keyword;


    SearchSubscriber(final SearchPresenter presenter, final boolean enableRefresh, final SwipeRefreshLayout swipeRefreshLayout, final SearchAdapter adapter, final int pageIndex, final String keyword) {
        this.presenter = presenter;
        this.enableRefresh = enableRefresh;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    // First page replaces the adapter data, later pages are appended
    public void handleResponse(String r) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

            if (adapter != null) {
                ShortBean shortBeans = JsonUtils.fromJson(r, ShortBean.class);

                // The cursor is stored before branching, so even an empty page updates it.
                presenter.lastId = shortBeans.getLast_id();
                if (pageIndex == 0) {
                    // The empty view is set first, so a page 0 with no results shows the
                    // empty-data layout.
                    adapter.setEmptyView(R.layout.empty_data);
                    adapter.setNewData(shortBeans.getList());
                    int new_data_count = shortBeans.getList().size();
                    // A page 0 with 7 items gives 7 < 10, so load-more ends at once. With exactly
                    // 10 items, load-more stays open for another request.
                    if ( new_data_count < 10) {
                        adapter.loadMoreEnd();
                        return;
                    }
                } else {
                    // A later page with any items keeps load-more open, even if it has fewer than
                    // 10. Only an empty page ends it.
                    if (!shortBeans.getList().isEmpty()) {
                        adapter.loadMoreComplete();
                        adapter.addData(shortBeans.getList());
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            }
    }

    @Override
    public void onError(Throwable e) {
        // The base handler runs first, then the spinner and adapter state are reset.
        super.onError(e);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // Later pages keep their existing items and only mark load-more as failed. Page 0
            // failures other than HttpErrorException leave the adapter unchanged.
            if (pageIndex > 0) {
                adapter.loadMoreFail();
            } else if (e instanceof HttpErrorException) {
                View inflate = View.inflate(presenter.context, R.layout.empty_net_error, null);
                // Passing this subscriber lets the retry reuse its exact request parameters.
                inflate.findViewById(R.id.tv_retry).setOnClickListener(new RetryClickListener(this));
                adapter.setNewData(null);
                adapter.setEmptyView(inflate);
            }
        }
    }

    @Override
    public void onNext(Object s) {
        handleResponse((String)s);
    }
}
