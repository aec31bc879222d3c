/*
 * Serves the favorites screen with two requests through the ApiProvider. loadFavorites pages the
 * favorite list with a cursor held in lastId, and cancelFavorites removes a batch of favorites and
 * asks the view to refresh. Both handle their responses in an HttpSubscriber, which updates the
 * FavoriteView only while one is attached, and both register the subscription with the provider's
 * RxManager. A later page must wait for page 0 to complete, because its cursor comes from the
 * previous response.
 */
package app.presenter;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.adapter.SelfCollectAdapter;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;
import java.util.Set;

import app.core.ApiProvider;
import app.core.Router;
import rx.Subscription;
import utils.JsonUtils;

public class FavoritePresenter extends FavoriteBasePresenter {
    /**
     * Cursor from the most recent list response; it is null until one arrives.
     */
    private String lastId;
    private Context context;
    public ApiProvider api;

    public FavoritePresenter(Context mContext, ApiProvider apiProvider) {
        this.context = mContext;
        this.api = apiProvider;
    }

    /**
     * Converts each id string with Integer.parseInt in the same order, so {"12","7"} gives [12,
     * 7]. A non-numeric id throws NumberFormatException.
     */
    private int[] parseIds(String[] ids) {
        int[] shortIds = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shortIds[i] = Integer.parseInt(ids[i]);
        }
        return shortIds;
    }

    /*
     * 取消收藏
     * */
    public void cancelFavorites(HashMap<String, ?> favorites) {
        if (view != null) {
            ((FavoriteView) view).showProgressDialog();
        }
        // Only the map's keys are used, as favorite ids, and their order follows HashMap iteration
        // for both the event and the request. A non-numeric key throws in parseIds after the
        // progress dialog is already shown, so nothing is reported or sent.
        Set<String> keySet = favorites.keySet();
        String[] ids = keySet.toArray(new String[0]);
        int[] shortIds = parseIds(ids);

        // report the batch cancel event
        HashMap<String, Object> cancelStatMap = new HashMap<>();
        cancelStatMap.put("path", constants.EventKeys.PAGE_FAVORITES);
        cancelStatMap.put("short_ids", shortIds);
        api.getApiClient().reportEventWithElement(constants.EventKeys.EVENT_CLICK, constants.EventKeys.ELEMENT_BATCH_CANCEL, new Gson().toJson(cancelStatMap));
        HashMap<String, String> shortIdStr = new HashMap<>();
        // The ids travel as one JSON array string under sids_str, for example [12,7].
        shortIdStr.put("sids_str", new Gson().toJson(shortIds));
        Subscription subscription = api.getApiClient().postWithParams("/api/short-play/batch-favorite-cancel", shortIdStr)
                .subscribe(new HttpSubscriber() {
                    public void onSuccess(String bean) {
                        // On success the dialog closes and the view reloads its list; on error
                        // only the dialog closes.
                        if (view != null) {
                            ((FavoriteView) view).hideProgressDialog();
                            ((FavoriteView) view).refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (view != null) {
                            ((FavoriteView) view).hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        onSuccess((String) result);
                    }
                });
        api.getRxManager().add(subscription);
    }

    /**
     * 获取收藏
     */
    public void loadFavorites(int page, SelfCollectAdapter collectAdapter, SwipeRefreshLayout
            refreshLayout) {
        if (page == 0 && refreshLayout != null)
            refreshLayout.setRefreshing(true);
        HashMap<String, String> parames = new HashMap<>();
        // Page 0 restarts with an empty cursor. Later pages send the last_id returned for the
        // previous page.
        parames.put("last_id", page == 0 ? "" : lastId);
        parames.put("page_size", "10");
        Subscription subscription = api.getApiClient().getWithParams("/api/short-play/get-favorite-list", parames).subscribe(new HttpSubscriber() {
            public void onSuccess(String response) {
                if (view != null) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (collectAdapter != null) {
                        ShortBean bean = JsonUtils.fromJson(response, ShortBean.class);
                        lastId = bean.getLast_id();
                        // Each first page installs the empty view again, and its watch button
                        // routes to the main screen with the home tab selected.
                        if (page == 0) {
                            collectAdapter.setEmptyView(R.layout.empty_collect);
                            collectAdapter.getEmptyView().findViewById(R.id.tv_watch).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Router.open(context, "oneshort://main?select=home");
                                        }
                                    });
                            collectAdapter.setNewData(bean.getList());
                            // Fewer than the page size of 10 on the first page, for example 4
                            // items, ends paging right away.
                            if (bean.getList().size() < 10) {
                                collectAdapter.loadMoreEnd();
                            }
                        } else {
                            // Later pages end paging only on an empty result. A non-empty page is
                            // appended and paging continues, so a full last page needs one more
                            // empty request to end.
                            if (bean.getList().size() > 0) {
                                collectAdapter.loadMoreComplete();
                                collectAdapter.addData(bean.getList());
                            } else {
                                collectAdapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (collectAdapter != null) {
                    // A failed later page marks the load-more step failed and keeps the items
                    // already loaded.
                    if (page > 0) {
                        collectAdapter.loadMoreFail();
                    } else {
                        // On the first page only an HttpErrorException clears the list and swaps
                        // in the network-error view. Other errors leave the adapter as it was.
                        if (throwable instanceof HttpErrorException) {
                            View errorNetView = View.inflate(context, R.layout.empty_net_error,
                                    null);
                            errorNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry button goes through the presenter's current view,
                                    // so a tap does nothing once the view has been detached.
                                    if (FavoritePresenter.this.view != null) {
                                        ((FavoriteView) FavoritePresenter.this.view).loadData();
                                    }
                                }
                            });
                            collectAdapter.setNewData(null);
                            collectAdapter.setEmptyView(errorNetView);
                        }
                    }
                }
            }

            @Override
            public void onNext(Object result) {
                onSuccess((String) result);
            }
        });
        api.getRxManager().add(subscription);
    }
}
