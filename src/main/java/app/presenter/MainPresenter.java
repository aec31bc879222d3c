/*
 * Drives the main screen's network calls: each method sends one request through the ApiProvider
 * client, subscribes an HttpSubscriber whose onNext casts the body to a String and hands it to
 * onSuccess, and registers the Subscription with the provider's RxManager. Login runs loginByTuid,
 * then LoginSubscriber calls activate and loadAppConfig(true), and a successful activate stores
 * the session id and calls requestFirstRechargeConfig. Results are shared through static fields on
 * MyApplication, prefs and RxBus events rather than return values. Most success handlers act only
 * while the inherited view field is set, and several methods return at once depending on
 * MyApplication.isLogin().
 */
package app.presenter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import utils.PrefsUtils;
import utils.JsonUtils;
import utils.LogUtils;
import utils.FileCache;
import utils.ToastUtils;
import utils.AppUtils;

import app.core.ApiProvider;
import app.dialog.HomeDialog;
import app.dialog.RatingDialog;
import constants.EventKeys;

import com.demo.hjj.library.base.BaseAppManager;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.dialog.SpecialOfferDialog;
import com.video.oneshort.model.FCMBean;
import com.video.oneshort.model.HeartBean;
import com.video.oneshort.model.HomeDialogBean;
import com.video.oneshort.model.ReportBean;
import com.video.oneshort.model.StarModel;
import com.video.oneshort.model.TaskBean;
import com.video.oneshort.model.TopUpBean;
import com.video.oneshort.model.UserBean;

import java.util.HashMap;

import rx.Subscription;

public class MainPresenter extends MainPresenterBase{
    /**
     * Incremented by LoginSubscriber on each failed try and reset on a successful login, so
     * each chain of failures gets three retries.
     */
    int retryCount;
    /**
     * Source of the API client for every request and of the RxManager each Subscription is added
     * to.
     */
    private ApiProvider apiManager;
    /**
     * Used as the Context for strings, the file cache, the review flow and the dialogs this
     * presenter starts.
     */
    MainActivity activity;
    /**
     * Set before the request goes out and never cleared, so requestFirstRecharge sends at most one
     * request per presenter, even if that request fails.
     */
    boolean firstRechargeRequested;

    public MainPresenter(MainActivity activity, ApiProvider manager) {
        this.activity = activity;
        this.apiManager = manager;
    }
    /**
     * Asks Play for a ReviewInfo asynchronously and, if that succeeds, launches the review on the
     * activity. The inner listener runs when the flow ends, and the Play review API does not say
     * whether a review was left, so the rating is reported and thanks shown in every case. A
     * failed request shows the exception's message instead.
     */
    private void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    reportAppRated();
                    ToastUtils.showToast( activity.getString(R.string.thanks));
                });
            } else {
                ToastUtils.showToast(task.getException().getMessage());
            }
        });
    }
    /**
     * Shows the app's own rating dialog on the activity BaseAppManager reports as forward, not on
     * this presenter's activity. The rating is reported before branching; a score above 3, such as
     * 4 or 5, opens the store, while 3 or less only shows a success toast.
     */
    private void showRatingDialog() {
        RatingDialog.show(BaseAppManager.getInstance().getForwardActivity(), new RatingDialog.RatingListener() {
            @Override
            public void onRatingSubmitted(float value) {
                reportAppRated();
                if (value > 3) {
                    AppUtils.openStore(BaseAppManager.getInstance().getForwardActivity());
                } else {
                    ToastUtils.showToast(activity.getString(R.string.success));
                }
            }
        });
    }
    /**
     * Fetches the first-recharge offer for a logged-in user. On success the offer is stored in
     * MyApplication.FirstRechargeBean before SpecialOfferDialog is started as an activity and a
     * "first_recharge" event is posted; this handler does not check the view.
     */
    public void requestFirstRecharge() {
        if (!MyApplication.isLogin() || firstRechargeRequested) {
            return;
        }
        firstRechargeRequested = true;
        Subscription subscription = apiManager.getApiClient().get("/api/pay/v2/first-recharge-create").subscribe(new HttpSubscriber(){
            public void onSuccess(String data) {
                TopUpBean.RechargeBean.ListBean listBean = JsonUtils.fromJson(data, TopUpBean.RechargeBean.ListBean.class);
                LogUtils.logInfo("eeeeeeeee", listBean.toString());
                MyApplication.FirstRechargeBean = listBean;
                LogUtils.logInfo("eeeeeeeee1", listBean.toString());
                Intent intent = new Intent(activity, SpecialOfferDialog.class);
                activity.startActivity(intent);
                RxBus.getDefault().post(new RxBusBean("first_recharge", listBean));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }
    /**
     * Uses the heartbeat reply to set MyApplication.SHOW_AD: false for a user the server marks as
     * a valid paying user, true otherwise, updated only while the view is set.
     */
    public void sendHeartbeat() {
        //这个接口还是只有登录的才发

        if (!MyApplication.isLogin()){
            return;
        }
        Subscription subscription = apiManager.getApiClient().get("/api/app/heartbeat").subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null) {
                    HeartBean bean = JsonUtils.fromJson(data,HeartBean.class);
                    MyApplication.SHOW_AD = !bean.getUser().isIs_valid_pay_user();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }
    /**
     * Requests the "app_config" entry from the config endpoint that loadHomeDialog and
     * MinePresenter also use with other keys; ConfSubscriber applies the result and retries
     * failures. The flag reaches the view's showConfig as showOnLoad: LoginSubscriber passes true,
     * loadUserInfo passes false.
     */
    public void loadAppConfig(boolean showDailyCheckin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "app_config");
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/app/config", map).subscribe(new ConfSubscriber(this, showDailyCheckin));
        apiManager.getRxManager().add(subscription);
    }
    /**
     * Runs only when no user is logged in, the reverse of the other guarded calls, and is reached
     * from a successful activate. An offer is stored and posted as "first_recharge" only when its
     * last_time is above 0; otherwise any earlier MyApplication.FirstRechargeBean stays as it was.
     */
    public void requestFirstRechargeConfig() {
        if (MyApplication.isLogin()){
            return;
        }
        Subscription subscription = apiManager.getApiClient().get("/api/pay/v2/first-recharge-config").subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                TopUpBean.RechargeBean.ListBean listBean = JsonUtils.fromJson(data, TopUpBean.RechargeBean.ListBean.class);
                if (listBean.getLast_time() > 0) {
                    MyApplication.FirstRechargeBean = listBean;
                    RxBus.getDefault().post(new RxBusBean("first_recharge", listBean));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }
    /**
     * Registers the app with the server; LoginSubscriber calls this after a login succeeds while
     * the view is set. The reply's sessionId goes into the application's header map under
     * "session-id" before requestFirstRechargeConfig is called.
     */
    public void activate() {
        Subscription subscription = apiManager.getApiClient().post("/api/app/activate").subscribe(new HttpSubscriber(){

            public void onSuccess(String data) {
                String sessionId = JsonUtils.getString(data, "sessionId");
                MyApplication.getInstance().getHead().put("session-id", sessionId);
                requestFirstRechargeConfig();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Retries every 5 seconds with no limit until activation succeeds, while the screen
                // is open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) activate();
                    }
                }, 5000);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }
    /**
     * Loads the rating prompt settings for a logged-in user. A "star" entry is written to
     * FileCache with an expiry of 7*24*60*60 = 604800, the number of seconds in a week, whether or
     * not a prompt is then shown. self_switch takes priority and shows the app's own dialog; only
     * when it is off does switchX start the Play review.
     */
    public void loadRateConfig() {
        if (!MyApplication.isLogin()){
            return;
        }
        Subscription subscription = apiManager.getApiClient().get("/api/app/rate-config").subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null) {
                    StarModel bean = JsonUtils.fromJson(data,StarModel.class);
                    FileCache.forContext(activity)
                            .putWithExpiry("star", "1", 7 * 24
                                    * 60 * 60);
                    if (bean.isSelf_switch()) {
                        showRatingDialog();
                    } else if (bean.isSwitchX()) {
                        requestReview();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }

    /**
     * Shows today's remaining task coins in task_amount for a logged-in user. A positive count,
     * say 50, saves time under "show_task_time", stores 50 in MyApplication.today_coin and shows
     * "50"; a count of 0 or less hides the label and leaves both stored values unchanged. Errors
     * change nothing on screen.
     */
    public void loadTaskConfig(TextView task_amount, String time) {
        if (!MyApplication.isLogin()){
            return;
        }
        Subscription subscription = this.apiManager.getApiClient()
                .get("/api/task/get-config").subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null) {
                    TaskBean taskBean = JsonUtils.fromJson(data, TaskBean.class);
                    if (taskBean.getToday_remaining_coins() > 0) {
                        PrefsUtils.putString("show_task_time", time);
                        MyApplication.today_coin = taskBean.getToday_remaining_coins();
                        task_amount.setVisibility(View.VISIBLE);
                        task_amount.setText("" + taskBean.getToday_remaining_coins());
                    } else {
                        task_amount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {

                }
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        this.apiManager.getRxManager().add(subscription);
    }


    /**
     * Refreshes the logged-in user's profile with an empty parameter map: saves it through
     * MyApplication.saveUser, then reloads the app config with showOnLoad false. An error hides
     * the view's progress dialog before the base error handling runs.
     */
    public void loadUserInfo() {
        if (!MyApplication.isLogin()){
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        Subscription subscription = apiManager.getApiClient().getWithParams("/api/user/get-my-user-info",map).subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null) {
                    UserBean.UserInfoBean userInfo = JsonUtils.fromJson(data, UserBean.UserInfoBean.class);
                    MyApplication.saveUser(userInfo);
                    loadAppConfig(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    ((ConfigView) view).hideProgressDialog();
                }
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }

    /**
     * Logs in with tuid, adding adext only when it is non-empty. LoginSubscriber keeps both values
     * so each retry sends the same request.
     */
    public void loginByTuid(String tuid,String adext) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", tuid);
        if (!TextUtils.isEmpty(adext)){
            map.put("adext", adext);
        }

        Subscription subscription = apiManager.getApiClient().postWithParams("/api/login/tuid", map).subscribe(new LoginSubscriber(this,tuid,adext));

        apiManager.getRxManager().add(subscription);
    }
    /**
     * Uploads the push token for a logged-in user; on success, while the view is set, stores the
     * token with the current time in milliseconds as JSON under "FCM" in prefs.
     */
    public void uploadFcmToken(String token) {
        if (!MyApplication.isLogin()){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        Subscription subscription = apiManager.getApiClient().postWithParams("/api/user/update-fcm-token", map).subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null) {
                    PrefsUtils.putString("FCM", new Gson().toJson(new FCMBean(token, System.currentTimeMillis())));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }


    /**
     * Reports a rating as type "app_rate"; there is no login check and the reply is ignored.
     */
    public void reportAppRated() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "app_rate");


        Subscription subscription = apiManager.getApiClient().postWithParams("/api/report/handle", map).subscribe(new HttpSubscriber() {


            public void onSuccess(String data) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }

    /**
     * Reports a push open as type "open_push" for a logged-in user; success posts a "refresh"
     * event carrying "task".
     */
    public void reportPushOpened(String token) {
        if (!MyApplication.isLogin()){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "open_push");


        Subscription subscription = apiManager.getApiClient().postWithParams("/api/report/handle", map).subscribe(new HttpSubscriber() {


            public void onSuccess(String data) {
                RxBus.getDefault().post(new RxBusBean("refresh", "task"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }

    /**
     * Sends the latest play position with no login check: sid, index and play_time, the last two
     * converted to strings.
     */
    public void reportPlayProgress(ReportBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", bean.getSid());
        map.put("index", "" + bean.getIndex());
        map.put("play_time", "" + bean.getPlay_time());


        Subscription subscription = apiManager.getApiClient().postWithParams("/api/short-play/report-latest-play-info", map).subscribe(new HttpSubscriber() {


            public void onSuccess(String data) {
            }

            // Unlike the other handlers, this onError does not call super.onError, so a failure
            // gets none of the base subscriber's handling.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }
    /**
     * Reports a purchase order id for a logged-in user; the id is saved through
     * MyApplication.saveOrderId only after the server accepts it.
     */
    public void reportOrder(String orderId) {
        if (!MyApplication.isLogin()){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        Subscription subscription = apiManager.getApiClient().postWithParams("/api/vip/android-order-async", map).subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                MyApplication.saveOrderId(orderId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });

        apiManager.getRxManager().add(subscription);
    }

    /**
     * Requests the "dialog_config" entry and shows HomeDialog when is_open is set and the view is
     * attached. Confirm and dismiss each report their own event, carrying the whole bean
     * serialized as JSON.
     */
    public void loadHomeDialog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "dialog_config");
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/app/config", map).subscribe(new HttpSubscriber() {
            public void onSuccess(String data) {
                if (view != null) {
                    HomeDialogBean dialogBean = JsonUtils.fromJson(data, HomeDialogBean.class);
                    if (dialogBean.isIs_open()) {
                        HomeDialog.show(activity, dialogBean, new HomeDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                apiManager.getApiClient().reportEventWithElement(EventKeys.HOME_DIALOG_CONFIRM, "home_dialog", new Gson().toJson(dialogBean));
                            }

                            @Override
                            public void onDismiss() {
                                apiManager.getApiClient().reportEventWithElement(EventKeys.HOME_DIALOG_DISMISS, "home_dialog", new Gson().toJson(dialogBean));
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((String) o);
            }
        });
        apiManager.getRxManager().add(subscription);
    }

    /**
     * Sends a new ad_ext only when a user is logged in and the value is non-empty; otherwise
     * nothing is sent.
     */
    public void updateAdExt(String adext) {

        if (MyApplication.isLogin() && !TextUtils.isEmpty(adext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_ext", adext);
            Subscription subscription = apiManager.getApiClient().postWithParams("/api/user/update-adext", map).subscribe(new HttpSubscriber() {

                public void onSuccess(String data) {
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(Object o) {
                    onSuccess((String) o);
                }

            });
            apiManager.getRxManager().add(subscription);
        }
    }
}
