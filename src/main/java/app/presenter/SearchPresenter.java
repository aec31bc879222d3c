/*
 * Requests search results in pages of 10, keyed by the keyword and a cursor. Each response is
 * handed to a SearchSubscriber, which updates the adapter and stores the next cursor back on this
 * presenter.
 */
package app.presenter;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiProvider;

import com.video.oneshort.adapter.SearchAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class SearchPresenter extends SearchPresenterBase {

    /**
     * Cursor written by SearchSubscriber from each response and sent as last_id for the next page.
     * Pages must therefore load in order.
     */
    String lastId;
    public ApiProvider dataManager;
    Context context;
    public SearchPresenter(Context context, ApiProvider dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }
    public void loadSearchResults(int pageIndex, SearchAdapter adapter, SwipeRefreshLayout swipeRefreshLayout, boolean enableRefresh, String keyword) {
        // Page 0 is a fresh search. It shows the spinner and empties the list, but only when a
        // refresh layout is given.
        if (pageIndex == 0 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            adapter.setNewData(null); // Clear old data
        }
        Map<String, String> param = new HashMap<>();
        // Page 0 sends an empty last_id; later pages send the cursor from the previous response.
        param.put("last_id", pageIndex == 0 ? "" : lastId);
        // Ten must match SearchSubscriber's check for a short first page.
        param.put("page_size", "10");
        param.put("keywords", keyword);
        Subscription subscription = dataManager.getApiClient()
                .postWithParams("/api/index/search", param)
                .subscribe(new SearchSubscriber(this,enableRefresh,swipeRefreshLayout,adapter,pageIndex,keyword));
        dataManager.getRxManager().add(subscription);
    }

}
