/*
 * Loads the home header and a paged drama list, and feeds the results into views and an adapter
 * that the caller passes in. loadHeader starts the inherited continue-watching load and then
 * requests the config. On success it hides the offline view and gives the parsed bean to the
 * header; on error it shows the offline view. loadShortList keeps the last_id cursor in a field
 * between calls: page 0 sends an empty cursor, and each later page sends the one stored from the
 * previous reply, so pages must be requested in order after a page 0. Every subscription is handed
 * to the inherited Rx manager.
 */
package presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.video.oneshort.adapter.HomeAdapter;
import com.video.oneshort.model.HomeBean;
import com.video.oneshort.model.NewHomeBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.widget.HomeHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ApiProvider;
import rx.Subscription;
import utils.JsonUtils;

/**
 * Presenter of the older home tab (HomeFragment). The continue-watching bar is the new home's
 * (app.presenter.HomePresenter.loadContinueWatching); the header (banner and topic rows) comes
 * from /api/index/get-config and the drama list from the home feed, /api/index/v2/get-all-short,
 * with the dramas of each section in order.
 */
public class HomePresenter extends app.presenter.HomePresenter {

    /**
     * Paging cursor from the latest successful list reply. It is null until the first reply, so
     * asking for a page above 0 before any page 0 puts null into the request parameters.
     */
    private String lastId;

    public HomePresenter(Context mContext, ApiProvider apiProvider) {
        super(mContext, apiProvider);
    }

    /**
     * Header and continue-watching bar. offlineView shows when the header could not be loaded.
     */
    public void loadHeader(HomeHeadView headView, View offlineView, RelativeLayout rlContinue,
                           MyMediumTextView tvContinue, ImageView ivContinueBtn, ImageView ivContinue,
                           MyBoldTextView tvContinueName, TextView tvContinueIndex) {
        // The continue-watching load runs on its own and does not depend on whether the config
        // request succeeds.
        loadContinueWatching(rlContinue, tvContinue, ivContinueBtn, ivContinue, tvContinueName, tvContinueIndex);
        Subscription subscription = api.getApiClient().get("/api/index/get-config").subscribe(new HttpSubscriber() {
            public void onSuccess(String response) {
                // UI work is skipped while the inherited view is null.
                if (view != null) {
                    HomeBean bean = JsonUtils.fromJson(response, HomeBean.class);
                    // A missing resource list is replaced with an empty one, so the header always
                    // receives a non-null list.
                    if (bean.getResource() == null) {
                        bean.setResource(new ArrayList<HomeBean.ResourceBean>());
                    }
                    offlineView.setVisibility(View.GONE);
                    headView.setBean(bean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The superclass handling runs first; the offline view is shown only while view is
                // non-null.
                super.onError(throwable);
                if (view != null) {
                    offlineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(Object result) {
                // Each emitted item is treated as the response text and goes through the same
                // success path.
                onSuccess((String) result);
            }
        });
        // The subscription is held by the shared Rx manager together with the presenter's other
        // requests.
        api.getRxManager().add(subscription);
    }

    /**
     * Drama list, 10 sections a page by last_id; page 0 replaces the list, later pages append,
     * an empty page ends paging.
     */
    public void loadShortList(int page, HomeAdapter adapter, SwipeRefreshLayout refreshLayout) {
        // Only the first page shows the pull-to-refresh spinner; later pages rely on the adapter's
        // load-more footer.
        if (page == 0 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>();
        // Example: page 0 sends last_id "" and page_size "10"; page 1 sends the last_id stored
        // from page 0's reply.
        params.put("last_id", page == 0 ? "" : lastId);
        params.put("page_size", "10");
        Subscription subscription = api.getApiClient().getWithParams("/api/index/v2/get-all-short", params).subscribe(new HttpSubscriber() {
            public void onSuccess(String response) {
                // The spinner stops before the view check, so it stops even when view is null.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (view == null) {
                    return;
                }
                NewHomeBean bean = JsonUtils.fromJson(response, NewHomeBean.class);
                // The cursor is replaced on every successful reply, whatever the page number.
                lastId = bean.getLast_id();
                List<ShortBean.ListBean> dramas = new ArrayList<>();
                if (bean.getList() != null) {
                    // Each section contributes its info drama first, then its list. For example,
                    // sections {info A, list [B, C]} and {info D, list null} give [A, B, C, D].
                    for (NewHomeBean.ListBean section : bean.getList()) {
                        if (section.getInfo() != null) {
                            dramas.add(section.getInfo());
                        }
                        if (section.getList() != null) {
                            dramas.addAll(section.getList());
                        }
                    }
                }
                if (page == 0) {
                    adapter.setNewData(dramas);
                    // The check counts sections, not dramas. A first page with fewer than 10
                    // sections ends load-more at once; 10 or more sections leave it open.
                    if (bean.getList() == null || bean.getList().size() < 10) {
                        adapter.loadMoreEnd();
                    }
                } else if (!dramas.isEmpty()) {
                    // A later page with any dramas completes the load-more state and appends. A
                    // later page of 1 to 9 sections still leaves paging open; only an empty drama
                    // list ends it.
                    adapter.loadMoreComplete();
                    adapter.addData(dramas);
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The load-more failure state is set on every error, even for page 0, and whether
                // or not view is null.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(Object result) {
                onSuccess((String) result);
            }
        });
        api.getRxManager().add(subscription);
    }
}
