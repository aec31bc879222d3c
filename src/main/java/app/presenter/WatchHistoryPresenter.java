/*
 * Serves the watch-history screen. loadHistory pages play history ten items at a time with a
 * cursor kept in lastId, filling a SelfWatchHistoryAdapter and driving its load-more state.
 * clearHistory removes the selected entries in one batch request while a progress dialog shows.
 * toggleFavorite flips an item's favorite flag before its request and reverts it on failure.
 * Results reach the screen through the attached HistoryView, and each subscription is registered
 * with the repository's RxManager.
 */
package app.presenter;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.adapter.SelfWatchHistoryAdapter;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;

import app.core.ApiProvider;
import app.core.Router;
import constants.EventKeys;
import rx.Subscription;
import utils.JsonUtils;
import utils.ToastUtils;

public class WatchHistoryPresenter extends BaseHistoryPresenter {
    /**
     * Used to inflate the error view, read strings and open routes.
     */
    private Context context;
    /**
     * Cursor from the latest history reply, sent for every page after the first.
     */
    private String lastId;
    private String favoriteUrl;
    public ApiProvider repository;

    public WatchHistoryPresenter(Context context, ApiProvider repository) {
        this.context = context;
        this.repository = repository;
    }

    /**
     * Parses each string as an int, keeping the order; a non-numeric string throws
     * NumberFormatException, and an empty input gives an empty array.
     */
    private int[] toIntArray(String[] strArray) {
        int[] intArray = new int[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            intArray[i] = Integer.parseInt(strArray[i]);
        }
        return intArray;
    }

    /**
     * The keys of selectMap are the short ids to clear. They go into an analytics event as numbers
     * and into the request as a JSON array string; for example, keys "12" and "7" give sids_str
     * such as [12,7], in the map's own key order.
     */
    public void clearHistory(HashMap<String, ShortBean.ListBean> selectMap) {
        if (view != null) ((HistoryView) view).showProgressDialog();
        int[] shortIds = toIntArray(selectMap.keySet().toArray(new String[0]));
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", EventKeys.WATCH_HISTORY_PAGE);
        params.put("short_ids", shortIds);
        repository.getApiClient().reportEventWithElement(EventKeys.HISTORY_EVENT_CATEGORY, EventKeys.CLEAR_HISTORY_EVENT, new Gson().toJson(params));

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("sids_str", new Gson().toJson(shortIds));
        Subscription subscription = repository.getApiClient().postWithParams("/api/short-play/batch-clear-latest-play-info", params2)
                .subscribe(new HttpSubscriber() {
                    // Success closes the dialog and calls onHistoryCleared on the view.
                    public void handleResponse(String body) {
                        if (view == null) return;
                        ((HistoryView) view).hideProgressDialog();
                        ((HistoryView) view).onHistoryCleared();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed clear only closes the dialog; the presenter leaves the
                        // selection and the list as they were.
                        if (view != null) ((HistoryView) view).hideProgressDialog();
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }

    /**
     * Index 0 reloads from the start with the refresh spinner shown; any other index fetches the
     * ten items after lastId.
     */
    public void loadHistory(int index, final SelfWatchHistoryAdapter adapter, final SwipeRefreshLayout layout) {
        if (index == 0 && layout != null) layout.setRefreshing(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("last_id", index == 0 ? "" : lastId);
        // A page size of 10 is also the threshold below which the first page is taken as the whole
        // history.
        params.put("page_size", "10");
        Subscription subscription = repository.getApiClient().getWithParams("/api/short-play/get-play-history-list", params)
                .subscribe(new HttpSubscriber() {
                    public void handleResponse(String body) {
                        if (view == null) return;
                        if (layout != null) layout.setRefreshing(false);
                        if (adapter == null) return;
                        ShortBean shortBean = JsonUtils.fromJson(body, ShortBean.class);
                        // The cursor is replaced by every reply, including an empty one.
                        lastId = shortBean.getLast_id();
                        if (index == 0) {
                            // The empty view, with a button that opens the home tab, is set before
                            // the data.
                            adapter.setEmptyView(R.layout.empty_collect);
                            adapter.getEmptyView().findViewById(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Router.open(context, "oneshort://main?select=home");
                                }
                            });
                            adapter.setNewData(shortBean.getList());
                            // A first page with fewer than ten items ends load-more at once.
                            if (shortBean.getList().size() < 10) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Later pages end load-more only on an empty reply: with 23 items,
                            // pages of 10, 10 and 3 are added, and a fourth request that returns
                            // nothing ends loading.
                            if (shortBean.getList().size() > 0) {
                                adapter.loadMoreComplete();
                                adapter.addData(shortBean.getList());
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (layout != null) layout.setRefreshing(false);
                        if (adapter == null) return;
                        // A failed later page marks load-more as failed and keeps the loaded
                        // items. A first-page HTTP error clears the list and shows a retry view,
                        // and any other first-page error only stops the spinner.
                        if (index > 0) {
                            adapter.loadMoreFail();
                        } else if (e instanceof HttpErrorException) {
                            View view = View.inflate(context, R.layout.empty_net_error, null);
                            view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The presenter's view is checked again at click time, since
                                    // the screen may be gone by then.
                                    if (WatchHistoryPresenter.this.view != null) {
                                        ((HistoryView) WatchHistoryPresenter.this.view).loadData();
                                    }
                                }
                            });
                            adapter.setNewData(null);
                            adapter.setEmptyView(view);
                        }
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }

    /**
     * Works like the For You feed's favorite toggle, with the event logged under the watch-history
     * page path and the toast text read from the context.
     */
    public void toggleFavorite(final SelfWatchHistoryAdapter adapter, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", EventKeys.WATCH_HISTORY_PAGE);
        params.put("short_id", Integer.parseInt(adapter.getItem(position).getShort_id()));
        params.put("sindex", 1);

        if (adapter.getItem(position).isHas_favorite()) {
            repository.getApiClient().reportEvent(EventKeys.FAVORITE_CANCEL, new Gson().toJson(params));
            favoriteUrl = "/api/short-play/favorite-cancel";
            adapter.getItem(position).setHas_favorite(false);
            adapter.notifyItemChanged(position, "collect");
        } else {
            repository.getApiClient().reportEvent(EventKeys.FAVORITE_ADD, new Gson().toJson(params));
            favoriteUrl = "/api/short-play/favorite";
            adapter.getItem(position).setHas_favorite(true);
            adapter.notifyItemChanged(position, "collect");
            ToastUtils.showToast(context.getString(R.string.added_to_my_list));
        }
        // The captured item and position are what the failure undo and the row refresh use later.
        final ShortBean.ListBean item = adapter.getItem(position);
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("sid", adapter.getItem(position).getShort_id());
        Subscription subscription = repository.getApiClient().postWithParams(favoriteUrl, params2)
                .subscribe(new HttpSubscriber() {
                    public void handleResponse(String body) {
                        if (view == null) return;
                        // On success the toggled item is broadcast on the default RxBus under
                        // "collect_self".
                        RxBus.getDefault().post(new RxBusBean("collect_self", item));
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The server kept the old state, so the flip is undone.
                        item.setHas_favorite(!item.isHas_favorite());
                        adapter.notifyItemChanged(position, "collect");
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }
}
