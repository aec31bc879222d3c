/*
 * Drives the home screen. Each load method checks its preconditions, sends one request through the
 * ApiProvider's client, handles the string response in an HttpSubscriber and registers the
 * subscription with the provider's RxManager. loadHomeList pages the feed with a cursor kept in
 * lastId, so page 0 must complete before later pages are requested. loadContinueWatching hands the
 * bar's views to ContinueWatchingSubscriber, whose listeners call back into openLastPlayed.
 * toggleFavorite flips the favorite flag before its request, and loadMenuEntry switches the menu
 * icon between a shaking reward icon and a VIP icon, sharing shakeAnimator with startShake.
 */
package app.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.NewHomeAdapter;
import com.video.oneshort.model.HomeBean;
import com.video.oneshort.model.MenuListBean;
import com.video.oneshort.model.NewHomeBean;
import com.video.oneshort.model.ShortBean;

import java.util.HashMap;

import app.core.ApiProvider;
import app.core.Router;
import rx.Subscription;
import utils.JsonUtils;
import utils.ToastUtils;

public class HomePresenter extends HomeBasePresenter {

    /**
     * Paging cursor written by every successful loadHomeList response while the view is attached,
     * and sent as last_id for pages after 0. It is null until the first response arrives.
     */
    private String lastId;
    /**
     * Endpoint for the current toggleFavorite request. Each toggle overwrites it just before the
     * post call reads it.
     */
    String favoriteUrl;
    /**
     * Package-visible so ContinueWatchingSubscriber can format the episode text and load the cover
     * with it. It is also used here for intents, routes and toasts.
     */
    final Context context;
    private boolean active = true;
    // The running shake, cancelled before another starts or when the VIP icon comes back
    private ObjectAnimator shakeAnimator;
    /**
     * Public so the continue-watching subscriber and its listeners in this package can report
     * events through the same client.
     */
    public ApiProvider api;

    public HomePresenter(Context mContext, ApiProvider apiProvider) {
        this.context = mContext;
        this.api = apiProvider;
    }

    /**
     * Reached from the continue-watching bar's listeners. It reports a click with the short id as
     * an integer and the episode index. It then starts VideoPlayActivity with the id as the
     * original string, the index and the home page as source, and finally hides the bar and its
     * dismiss button. A non-numeric short_id makes Integer.parseInt throw before the activity
     * starts or anything is hidden.
     */
    final void openLastPlayed(HomeBean homeBean, RelativeLayout rlContinue, ImageView
            ivContinueBtn) {
        HashMap<String, Object> stat = new HashMap<>();
        stat.put("path", constants.EventKeys.PAGE_HOME);
        stat.put("short_id", Integer.parseInt(homeBean.getLast_play_info().getShort_id()));
        stat.put("sindex", homeBean.getLast_play_info().getLatest_play_info().getIndex());
        api.getApiClient().reportEvent(constants.EventKeys.EVENT_CLICK, new Gson().toJson(stat));
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("id", homeBean.getLast_play_info().getShort_id());
        intent.putExtra("index", homeBean.getLast_play_info().getLatest_play_info().getIndex());
        intent.putExtra("from", constants.EventKeys.PAGE_HOME);
        context.startActivity(intent);
        rlContinue.setVisibility(View.GONE);
        ivContinueBtn.setVisibility(View.GONE);
    }

    /**
     * Stops any earlier shake first so two animators never drive the same view's rotation.
     */
    private void startShake(ImageView menuIv) {
        menuIv.clearAnimation();
        if (shakeAnimator != null) shakeAnimator.cancel();

        // The seven rotation keyframes are spaced evenly over the duration. At 1000 ms each of the
        // six segments takes about 167 ms, swinging through ±10, ±8 and ±5 degrees and settling at
        // 0 before restarting.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                menuIv,
                "rotation",
                -10.0f, 10.0f,
                -8.0f, 8.0f,
                -5.0f, 5.0f,
                0f
        );

        animator.setDuration(1000);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        // Repeats until cancelled or ended, which only happens through startShake or the VIP
        // branch of loadMenuEntry.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        // Kept so the next startShake call or the VIP branch can stop it.
        shakeAnimator = animator;
    }

    /**
     * 主页-菜单列表
     */
    public void loadMenuEntry(ImageView menuEntry) {
        // Logged-out users send no request, so the icon keeps whatever state it already had.
        if (!MyApplication.isLogin()) {
            return;
        }


        HashMap<String, String> parames = new HashMap<>();
        // Asks the config endpoint for the mine_menu key. The response lists menu entries, each
        // with a type and a URL.
        parames.put("key", "mine_menu");
        Subscription subscription = api.getApiClient().getWithParams("/api/app/config", parames).subscribe(new HttpSubscriber() {
            public void onSuccess(String response) {
                if (menuEntry != null) {
                    MenuListBean bean = JsonUtils.fromJson(response, MenuListBean.class);

                    boolean hasReward = false;

                    // Every entry of type reward reconfigures the icon. With several such entries,
                    // the last one's URL is used for the click and its startShake cancels the
                    // previous shake.
                    for (MenuListBean.ListBean menu : bean.getList()) {
                        if (TextUtils.equals(menu.getType(), "reward")) {
                            hasReward = true;

                            menuEntry.setVisibility(View.VISIBLE);

                            // 设置奖励图标
                            menuEntry.setImageResource(R.drawable.ic_home_reward);

                            // 点击跳转
                            menuEntry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Router.open(context, menu.getUrl());
                                }
                            });

                            // 启动晃动动画
                            startShake(menuEntry);
                        }
                    }

                    if (!hasReward) {

                        // Login is checked again because it may have changed while the request was
                        // in flight.
                        if (MyApplication.isLogin()) {
                            menuEntry.setVisibility(View.VISIBLE);

                            // 停止晃动动画
                            menuEntry.clearAnimation();
                            // end() rather than cancel() leaves the rotation at the last keyframe,
                            // 0 degrees, so the VIP icon is not left tilted.
                            if (shakeAnimator != null) shakeAnimator.end();

                            // 恢复原始 VIP 图标
                            menuEntry.setImageResource(
                                    MyApplication.isFreeVip()
                                            ? R.drawable.ic_home_vip1
                                            : R.drawable.ic_home_vip
                            );

                            menuEntry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Router.open(context,"https://h5.app.example/#/inapp/vip");
                                }
                            });

                        } else {
                            menuEntry.setVisibility(View.GONE);
                            menuEntry.clearAnimation();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Object result) {
                onSuccess((String) result);
            }
        });
        api.getRxManager().add(subscription);
    }

    /**
     * 主页-继续观看
     */
    public void loadContinueWatching(RelativeLayout rlContinue, MyMediumTextView tvContinue, ImageView
            ivContinueBtn, ImageView ivContinue, MyBoldTextView tvContinueName,
                                     TextView tvContinueIndex) {
        // Nothing is requested for logged-out users, and the bar keeps its current visibility.
        if (!MyApplication.isLogin()) {
            return;
        }
        // The subscriber's constructor takes the views in a different order: ivContinueBtn becomes
        // its dismiss button, ivContinue its cover image and tvContinue its continue button.
        Subscription subscription = api.getApiClient().get("/api/index/get-config")
                .subscribe(new ContinueWatchingSubscriber(this, rlContinue, ivContinueBtn, tvContinueName,
                        tvContinueIndex, ivContinue, tvContinue));
        api.getRxManager().add(subscription);
    }

    /**
     * 主页列表
     */
    public void loadHomeList(int page, NewHomeAdapter homeAdapter, SwipeRefreshLayout
            refreshLayout) {
        // Only the first page shows the pull-to-refresh spinner. Later pages report through
        // loadMoreComplete, loadMoreEnd or loadMoreFail instead.
        if (page == 0 && refreshLayout != null)
            refreshLayout.setRefreshing(true);
        HashMap<String, String> parames = new HashMap<>();
        // Page 0 sends an empty cursor to start over, and a later page sends the last_id from the
        // previous response. For example, if page 0 returns 10 items and last_id X, page 1 sends
        // X.
        parames.put("last_id", page == 0 ? "" : lastId);
        parames.put("page_size", "10");
        Subscription subscription = api.getApiClient().getWithParams("/api/index/v2/get-all-short", parames).subscribe(new
                HttpSubscriber() {
                    public void onSuccess(String response) {
                        // Responses that arrive after the view is detached are dropped, including
                        // their new cursor.
                        if (view != null) {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (homeAdapter != null) {
                                NewHomeBean bean = JsonUtils.fromJson(response, NewHomeBean.class);
                                lastId = bean.getLast_id();
                                // A first page shorter than the page size of 10 means there is
                                // nothing more, so 7 items ends loading at once.
                                if (page == 0) {
                                    homeAdapter.setNewData(bean.getList());
                                    if (bean.getList().size() < 10) {
                                        homeAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // An empty later page ends loading, and a non-empty one is
                                    // appended. A full page of 10 still allows another request, so
                                    // the end of a feed with an exact multiple of 10 items shows
                                    // up only as an empty page.
                                    if (!bean.getList().isEmpty()) {
                                        homeAdapter.loadMoreComplete();
                                        homeAdapter.addData(bean.getList());
                                    } else {
                                        homeAdapter.loadMoreEnd();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Any failure, first page or later, stops the spinner and marks the
                        // load-more step failed.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (homeAdapter != null) {
                            homeAdapter.loadMoreFail();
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
     * 切换收藏状态
     */
    public void toggleFavorite(final NewHomeAdapter adapter, final int position) {
        // The favorite flag flips and the row repaints before the request is sent. onError undoes
        // the flip after a failure.
        HashMap<String, Object> stat = new HashMap<>();
        stat.put("path", constants.EventKeys.PAGE_HOME_FEED);
        // The event carries the short id as an integer, so a non-numeric id throws here before the
        // flag changes or any request goes out.
        stat.put("short_id", Integer.parseInt(adapter.getItem(position).getInfo().getShort_id()));
        // The current flag decides both the event and the endpoint: true means cancel, false means
        // add.
        if (adapter.getItem(position).getInfo().isHas_favorite()) {
            api.getApiClient().reportEvent(constants.EventKeys.EVENT_FAVORITE_CANCEL, new Gson().toJson(stat));
            favoriteUrl = "/api/short-play/favorite-cancel";
            adapter.getItem(position).getInfo().setHas_favorite(false);
            // The collect payload lets the row be rebound partially for the favorite change
            // instead of in full.
            adapter.notifyItemChanged(position, "collect");
        } else {
            api.getApiClient().reportEvent(constants.EventKeys.EVENT_FAVORITE, new Gson().toJson(stat));
            favoriteUrl = "/api/short-play/favorite";
            adapter.getItem(position).getInfo().setHas_favorite(true);
            adapter.notifyItemChanged(position, "collect");
            // Only adding shows a toast; cancelling is silent.
            ToastUtils.showToast(context.getString(R.string.added_to_my_list));
        }
        // The item object is captured now, so the callbacks act on it even if the list changes
        // before the response.
        final ShortBean.ListBean info = adapter.getItem(position).getInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", adapter.getItem(position).getInfo().getShort_id());
        Subscription subscription = api.getApiClient().postWithParams(favoriteUrl, map).subscribe(new HttpSubscriber() {
            public void onSuccess(String response) {
                // On success the collect_self bus event carries the updated item to other
                // subscribers. Nothing is posted while the view is detached.
                if (view != null) {
                    // The item captured when the toggle happened, wherever it sits now.
                    RxBus.getDefault().post(new RxBusBean("collect_self", info));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Inverts whatever the flag now holds, which undoes the earlier flip, and repaints
                // the row at the original position.
                info.setHas_favorite(!info.isHas_favorite());
                adapter.notifyItemChanged(position, "collect");
            }

            @Override
            public void onNext(Object result) {
                onSuccess((String) result);
            }
        });
        api.getRxManager().add(subscription);
    }
}
