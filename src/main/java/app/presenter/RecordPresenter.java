/*
 * Loads paged bonus and coin histories into their adapters, ten entries per request. Paging uses a
 * cursor: page 0 sends an empty last_id and replaces the list, and each later page sends the
 * last_id kept from the previous reply. Both methods read and write the same lastId field, and
 * each drives the adapter's load-more state and an optional SwipeRefreshLayout.
 */
package app.presenter;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiProvider;

import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.R;
import com.video.oneshort.adapter.BonusRecordAdapter;
import com.video.oneshort.adapter.CoinsRecordAdapter;
import com.video.oneshort.model.BonusRecordBean;
import com.video.oneshort.model.CoinsRecordBean;

import utils.JsonUtils;

import java.util.HashMap;

import rx.Subscription;

public class RecordPresenter extends RecordPresenterBase{
    private Context context;
    public ApiProvider apiManager;
    /**
     * Cursor from the most recent successful reply of either list; sent as last_id for any page
     * after 0.
     */
    private String lastId;
    public RecordPresenter(Context context,ApiProvider apiManager) {
        this.context = context;
        this.apiManager = apiManager;
    }
    /**
     * Page 0 means a fresh load; any other value only selects cursor paging, and its number is
     * never sent to the server. The spinner is turned on only for page 0 with a non-null swipe.
     */
    public void loadBonusRecords(int page, BonusRecordAdapter adapter, SwipeRefreshLayout swipe) {
        if (page==0&&swipe!=null) {
            swipe.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", page==0?"":lastId);
        map.put("page_size", "10");
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/user/bonus-list", map).subscribe(new HttpSubscriber() {


            // The whole success path sits inside the swipe check, so with a null swipe the reply
            // neither reaches the adapter nor updates lastId.
            public void onSuccess(String data) {
                if (swipe!=null) {
                    swipe.setRefreshing(false);
                    BonusRecordBean bean = JsonUtils.fromJson(data, BonusRecordBean.class);
                    lastId = bean.getLast_id();
                    if (page == 0) {
                        adapter.setEmptyView(
                                R.layout.empty_data);
                        adapter.setNewData(bean.getList());
                        // A first page shorter than the page size ends paging, e.g. 7 entries
                        // means nothing more to load. A full page of 10 keeps load-more on, and if
                        // the next page returns 0 entries the else branch below ends it then.
                        if (bean.getList().size() < 10) {
                            adapter.loadMoreEnd();
                        }

                    } else {
                        if (bean.getList().size()>0) {
                            adapter.loadMoreComplete();
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (swipe!=null) {
                    swipe.setRefreshing(false);

                }
                // A later page that fails marks the load-more footer as failed. On page 0 only an
                // HttpErrorException clears the list and shows the empty layout; other errors keep
                // what was already shown.
                if (adapter!=null) {
                    if (page > 0) {
                        adapter.loadMoreFail();
                    } else {
                        if (e instanceof HttpErrorException) {
                            View errorView = View.inflate(context, R.layout.empty_data, null);
                            adapter.setNewData(null);
                            adapter.setEmptyView(errorView);
                        }
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }

    /**
     * Mirrors loadBonusRecords for the coin list, with the coin endpoint, CoinsRecordBean and the
     * same lastId cursor and paging rules.
     */
    public void loadCoinRecords(int page, CoinsRecordAdapter adapter, SwipeRefreshLayout swipe) {
        if (page==0&&swipe!=null) {
            swipe.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", page==0?"":lastId);
        map.put("page_size", "10");
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/user/coin-list", map).subscribe(new HttpSubscriber() {


            public void onSuccess(String data) {
                if (swipe!=null) {
                    swipe.setRefreshing(false);
                    CoinsRecordBean bean = JsonUtils.fromJson(data, CoinsRecordBean.class);
                    lastId = bean.getLast_id();
                    if (page == 0) {
                        adapter.setEmptyView(
                                R.layout.empty_data);
                        adapter.setNewData(bean.getList());
                        if (bean.getList().size() < 10) {
                            adapter.loadMoreEnd();
                        }

                    } else {
                        if (bean.getList().size()>0) {
                            adapter.loadMoreComplete();
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (swipe!=null) {
                    swipe.setRefreshing(false);

                }
                if (adapter!=null) {
                    if (page > 0) {
                        adapter.loadMoreFail();
                    } else {
                        if (e instanceof HttpErrorException) {
                            View errorView = View.inflate(context, R.layout.empty_data, null);
                            adapter.setNewData(null);
                            adapter.setEmptyView(errorView);
                        }
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }
}
