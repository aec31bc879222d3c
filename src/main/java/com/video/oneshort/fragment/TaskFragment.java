/*
 * Shows the task list that TaskPresenter loads into a RecyclerView. The list reloads on swipe, on
 * resume, and when an RxBus event arrives with key "refresh" and value "task". Tapping an item
 * whose status is 0 acts on its type: it navigates home, shows an interstitial or rewarded ad,
 * opens login, opens notification settings or opens top-up. Rewarded ads share the rewardedAd
 * field: it is preloaded at view creation and after each dismissal, and each request shows it if
 * it is present or loads and then shows it otherwise. Closing a rewarded ad starts a 10-second
 * cooldown in adFrequencyLimited, which every rewarded-ad entry point checks first; onDestroyView
 * cancels the timer and clears the flag.
 */
package com.video.oneshort.fragment;

import app.presenter.TaskPresenter;
import app.presenter.TaskView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.DisplayUtils;
import utils.LogUtils;
import utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.SmallLoginActivity;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.adapter.TaskAdapter;
import com.video.oneshort.common.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

import constants.EventKeys;

import app.core.Router;

/**
 * Serves as TaskPresenter's view as well as the fragment; BaseFragment obtains the presenter
 * through createPresenter.
 */
public class TaskFragment extends BaseFragment<TaskView, TaskPresenter> implements TaskView {

    private RecyclerView recyclerView;
    public TaskAdapter taskAdapter;
    private SwipeRefreshLayout refreshLayout;
    public Subscription rxSubscription;
    /**
     * Holds at most one loaded rewarded ad. Either load path sets it, and dismissal, show failure
     * or load failure clears it; null means the next request must load before showing.
     */
    private RewardedAd rewardedAd;
    private String adTag = "TASK_AD";
    /**
     * Replaced with a new timer on each cooldown; onDestroyView cancels whichever timer is
     * current.
     */
    public CountDownTimer countDownTimer;
    private boolean adFrequencyLimited; // 广告请求是否受限
    /**
     * Shown in the "too frequent" toast; onTick sets it in whole seconds rounded down, so 9400 ms
     * left shows as 9.
     */
    private long remainingSeconds; // 剩余的秒数



    /**
     * Requires rewardedAd to be non-null, because its response info is read at once; both callers
     * either check it or have just assigned it.
     */
    private void showRewardedAd(String resource) {
        LogUtils.logWarn("AD adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                rewardedAd = null;
                // The cooldown starts before the next preload, so taps are refused while the
                // replacement ad loads.
                startCooldownTimer();
                preloadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }
        });
        Map<String, Object> map = new HashMap<>();
        // uid is stored as an integer, so the custom data reads e.g.
        // {"uid":123,"resource":"sign-ad"}; a non-numeric uid throws NumberFormatException here,
        // before anything is shown.
        map.put("uid", Integer.parseInt(MyApplication.getUId()));
        map.put("resource", resource);
        LogUtils.logWarn(new Gson().toJson(map));
        // The verification options carry the uid as a string plus the JSON above, which tells the
        // sign-in ad ("sign-ad") apart from the daily task ad ("daily-task-ad").
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(MyApplication.getUId())
                .setCustomData(new Gson().toJson(map))
                .build();
        rewardedAd.setServerSideVerificationOptions(options);
        // If the activity is gone, the ad stays in rewardedAd with its options set, and the next
        // request can show it.
        if (getActivity()!=null&&!getActivity().isDestroyed()){
            // The listener does nothing locally; the only reward data this code attaches is the
            // server-side verification options.
            rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                }
            });
        }

    }

    /**
     * Always loads a fresh interstitial, with no caching and no cooldown; the progress dialog
     * stays up until the load succeeds or fails.
     */
    private void showInterstitialAd(){
        showProgressDialog();
        // Every method of this callback is empty, so dismissal or show failure triggers no
        // follow-up.
        FullScreenContentCallback callback =new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }


            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the application's configuration, separate from the rewarded
        // ad's id.
        InterstitialAd.load(getContext(), MyApplication.getInstance().getConf().getAndroid_ad_ids().getTask_insert_ad(),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        hideProgressDialog();
                        interstitialAd.setFullScreenContentCallback(callback);
                        // The watch is reported when the ad loads, before show() is called. If the
                        // activity is gone, nothing is reported or shown.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            presenter.reportWatchInsertAd();
                            interstitialAd.show(getActivity());
                        }
                        LogUtils.logWarn("AD adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        hideProgressDialog();
                        // On a load failure, the SDK's message is shown as a toast and nothing is
                        // reported.
                        ToastUtils.showToast(loadAdError.getMessage());
                    }
                });
    }

    /**
     * Ten seconds at one tick per second: onTick lowers remainingSeconds from 9 down to 0 as
     * millisUntilFinished is integer-divided by 1000.
     */
    private void startCooldownTimer() {
        adFrequencyLimited = true;
        // 初始化剩余秒数
        remainingSeconds = 10;
        // 创建一个新的CountDownTimer，每秒更新一次
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // 更新剩余秒数
                remainingSeconds = millisUntilFinished / 1000;
            }

            // The timer's finish lifts the limit; onDestroyView lifts it when it cancels the timer.
            public void onFinish() {
                adFrequencyLimited = false;
            }
        }.start();
    }

    @Override
    protected TaskPresenter createPresenter() {
        // apiHelper comes from BaseFragment and is shared with this fragment's RxBus subscription
        // handling.
        return new TaskPresenter(getContext(), apiHelper);
    }

    /**
     * Used when no preloaded ad is held; the dialog covers the load, and on success the ad is
     * stored and shown at once with the given resource.
     */
    public void loadRewardedAd(String resource) {
        showProgressDialog();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), MyApplication.getInstance().getConf().getAndroid_ad_ids().getTask_id(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                hideProgressDialog();
                super.onAdLoaded(ad);
                rewardedAd = ad;
                showRewardedAd(resource);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the field is cleared, so a preloaded ad that arrived earlier is
                // dropped as well.
                rewardedAd = null;
                hideProgressDialog();
                ToastUtils.showToast(loadAdError.getMessage());
            }
        });
    }
    /**
     * Loads without a dialog and only stores the result; the next tap then shows it immediately.
     * If this and loadRewardedAd are in flight together, whichever finishes last sets the field.
     */
    public void preloadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), MyApplication.getInstance().getConf().getAndroid_ad_ids().getTask_id(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // 保存预加载的广告对象
                super.onAdLoaded(ad);
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // 处理预加载失败的情况
                super.onAdFailedToLoad(loadAdError);
                rewardedAd = null;
            }
        });
    }


    @Override
    public void showSignDay(int num) {
        // The same cooldown and load-or-show sequence as the watch_ad item, but tagged with the
        // resource "sign-ad".
        if (adFrequencyLimited) {
            ToastUtils.showToast(getString(R.string.ad_request_is_too_frequent, remainingSeconds));
            return;
        }
        if (rewardedAd == null) {
            loadRewardedAd("sign-ad");
        } else {
            showRewardedAd("sign-ad");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_task;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The subscription goes to the RxManager so onDestroyView can remove it; only a
        // "refresh"/"task" event reloads the list.
        rxSubscription = RxBus.getDefault()
                .toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (TextUtils.equals("refresh", rxBusBean.getKey())) {
                            if (TextUtils.equals("task", rxBusBean.getValue())) {
                                presenter.loadTasks(taskAdapter, refreshLayout);
                            }
                        }
                    }
                });
        apiHelper.getRxManager().add(rxSubscription);

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        // A swipe reloads through the presenter, which receives both the adapter and the refresh
        // layout.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadTasks(taskAdapter, refreshLayout);
            }
        });
        // 设置RecyclerView布局管理器（LinearLayoutManager）
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 创建Adapter对象
        taskAdapter = new TaskAdapter();
        taskAdapter.bindToRecyclerView(recyclerView);

        // Adds an empty 15dp-high footer, giving space under the last task.
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(15.0F));
        linearLayout.setLayoutParams(params);
        taskAdapter.addFooterView(linearLayout);

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items with status 0 respond; other statuses ignore the tap. The click is
                // tracked with its type and a {"path": ...} JSON before the type is dispatched.
                if (taskAdapter.getItem(position).getStatus() == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("path", EventKeys.PAGE_TASK);
                    trackEventWithExtra(EventKeys.EVENT_TASK_CLICK, taskAdapter.getItem(position).getType(), new Gson().toJson(map));
                    // A type that no case matches is still tracked but does nothing.
                    switch (taskAdapter.getItem(position).getType()) {
                        case "watch_short":
                            Router.open(getContext(), "oneshort://main?select=home");
                            break;
                        case "watch_insert_ad":
                            showInterstitialAd();
                            break;
                        case "watch_ad":
                            // return leaves the whole listener; no code follows the switch, so it
                            // acts like break here.
                            if (adFrequencyLimited) {
                                ToastUtils.showToast(getString(R.string.ad_request_is_too_frequent, remainingSeconds));
                                return;
                            }

                            if (rewardedAd == null) {
                                loadRewardedAd("daily-task-ad");
                            } else {
                                showRewardedAd("daily-task-ad");
                            }

                            break;
                        case "bind_third_account":
                            Intent intent = new Intent(getContext(), SmallLoginActivity.class);
                            intent.putExtra("from",EventKeys.PAGE_TASK);
                            startActivity(intent);
                            break;
                        case "open_push":
                            // Opens the app's notification settings page. If starting it throws,
                            // e.g. when no activity handles the action, the app details settings
                            // page opens instead.
                            try {
                                // 通知设置页面
                                Intent intent2 = new Intent();
                                intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent2.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                                intent2.putExtra("android.provider.extra.CHANNEL_ID", mContext.getApplicationInfo().uid);
                                intent2.putExtra("app_package", mContext.getPackageName());
                                intent2.putExtra("app_uid", mContext.getApplicationInfo().uid);
                                mContext.startActivity(intent2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 应用详情页面
                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                mContext.startActivity(localIntent);
                            }
                            break;

                        case "first_pay":
                            Intent intent1 = new Intent(getContext(), TopUpActivity.class);
                            intent1.putExtra("from",EventKeys.PAGE_TASK);
                            startActivity(intent1);
                            break;
                    }
                }

            }
        });


        // Preloads now so the first watch_ad or sign-in request can show an ad without waiting.
        preloadRewardedAd();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is reset only when a timer exists; without a timer, no cooldown was ever set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            adFrequencyLimited = false;
        }
        // Unregisters the bus subscription added in initViews, so events no longer reach the
        // destroyed view.
        apiHelper.getRxManager().remove(rxSubscription);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onVisibleChanged(boolean visible) {

    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again through show/hide is treated as a resume, so the same
        // notification check and reload run.
        if (hidden == false) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts "init_push" whenever notifications are enabled, including on return from the
        // settings page opened by the open_push task.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            RxBus.getDefault().post(new RxBusBean("init_push", ""));
        }
        // If the list already has data, the reload waits 1000 ms, with a presenter null check
        // because the fragment may change by then; an empty list reloads at once.
        if (taskAdapter!=null&&taskAdapter.getData().size()>0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter!=null){
                        presenter.loadTasks(taskAdapter, refreshLayout);
                    }
                }
            }, 1000);
        }else {
            presenter.loadTasks(taskAdapter, refreshLayout);
        }

    }
}
