/*
 * Drives the task screen. loadTasks fetches the task config, updates the stored bonus balance and
 * fills the adapter with new-user tasks followed by daily tasks. On the first load it also builds
 * a TaskHeadView header, whose callbacks open the rules dialog, call signIn or ask the view to
 * show a sign day, each reporting a click event. signIn posts the sign request, reports a show
 * event, opens SignDialog and passes the sign result to the given header. reportWatchInsertAd
 * posts a report and ignores the reply.
 */
package app.presenter;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiProvider;
import app.dialog.RuleDialog;
import app.dialog.SignDialog;

import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.TaskAdapter;
import com.video.oneshort.model.TaskBean;
import com.video.oneshort.widget.TaskHeadView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

import utils.JsonUtils;
import utils.ToastUtils;

import constants.EventKeys;

public class TaskPresenter extends BaseTaskPresenter {
    public ApiProvider dataManager;
    private Context context;
    /**
     * Null until the first successful loadTasks builds it, then reused. Its being non-null also
     * stops later loads from showing the refresh spinner.
     */
    public TaskHeadView headView;

    public TaskPresenter(Context context, ApiProvider dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }

    public void signIn(TaskHeadView headView) {
        Subscription subscription = dataManager.getApiClient().post("/api/task/sign/handle")
                .subscribe(new HttpSubscriber() {
                    public void handleSignResponse(String signResponse) {
                        // With no attached view the whole sign response is dropped, so there is no
                        // dialog, no report and no header update.
                        if (view != null) {
                            TaskBean.SignBean signBean = JsonUtils.fromJson(signResponse, TaskBean.SignBean.class);
                            // One map is shared by the show report and both click reports, so all
                            // three carry the sign-dialog path.
                            final Map<String, String> item = new HashMap<>();
                            item.put("path", EventKeys.PATH_SIGN_DIALOG);
                            dataManager.getApiClient().reportEvent(EventKeys.EVENT_SHOW, new Gson().toJson(item));

                            SignDialog.show(context, signBean, new SignDialog.SignListener() {

                                @Override
                                public void onSign() {
                                    // After signing, the view is asked to show the sign day with
                                    // an extra bonus of 0.
                                    dataManager.getApiClient().reportEvent(EventKeys.EVENT_CLICK, new Gson().toJson(item));
                                    ((TaskView) view).showSignDay(0);
                                }

                                @Override
                                public void onClose() {
                                    dataManager.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_CLOSE, new Gson().toJson(item));
                                }
                            });
                            // This headView is the method parameter, which shadows the field.
                            headView.setSignBean(signBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        handleSignResponse((String)s);
                    }
                });

        dataManager.getRxManager().add(subscription);
    }

    public void loadTasks(final TaskAdapter adapter, final SwipeRefreshLayout swipeRefreshLayout) {
        // The spinner shows only before the header exists, so only the first load displays it.
        if (headView == null && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

        Subscription subscription = dataManager.getApiClient().get("/api/task/get-config")
                .subscribe(new HttpSubscriber() {
                    public void handleTasksResponse(String taskResponse) {
                        // The whole update is skipped when no view is attached, but the spinner is
                        // stopped only inside this check.
                        if (view != null) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            TaskBean taskBean = JsonUtils.fromJson(taskResponse, TaskBean.class);

                            if (taskBean.getUser().getBonus() > MyApplication.getBonus()) {
                                ToastUtils.showToastWithVibrate("+" + (taskBean.getUser().getBonus() - MyApplication.getBonus()) + " " + context.getString(R.string.bonus));
                            }
                            MyApplication.saveBonus(taskBean.getUser().getBonus()); // Update balance

                            // Each item is tagged with its section title. setNewData replaces the
                            // list and addData appends, so new-user tasks always come before daily
                            // tasks.
                            for (TaskBean.NewUserBean.ListBean bean : taskBean.getNew_user().getList()) {
                                bean.setBigTitle(taskBean.getHtml_config().getNew_user_task_title());
                            }
                            adapter.setNewData(taskBean.getNew_user().getList());

                            for (TaskBean.NewUserBean.ListBean bean : taskBean.getDaily().getList()) {
                                bean.setBigTitle(taskBean.getHtml_config().getDaily_task_title());
                            }
                            adapter.addData(taskBean.getDaily().getList());

                            // Both checks must pass. A header already on the adapter prevents a
                            // second one even when the field is null.
                            if (headView == null && adapter.getHeaderLayoutCount() == 0) {
                                final Map<String, String> item = new HashMap<>();
                                item.put("path", EventKeys.PATH_TASK);

                                headView = new TaskHeadView(context, new TaskHeadView.TaskHeadListener() {

                                    @Override
                                    public void onRuleClick() {
                                        dataManager.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_RULE, new Gson().toJson(item));
                                        // The listener captures the taskBean from the load that
                                        // created the header. Later refreshes do not change the
                                        // rules text shown here.
                                        RuleDialog.showDialog(context, context.getString(R.string.rules), taskBean.getHtml_config().getRule_des());
                                    }

                                    @Override
                                    public void onSignInClick() {
                                        // Passes the field, so the sign result updates this same
                                        // header.
                                        signIn(headView);
                                        dataManager.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_SIGN_IN, new Gson().toJson(item));
                                    }

                                    @Override
                                    public void onSignDayClick(int bonus) {
                                        ((TaskView) view).showSignDay(bonus);
                                        dataManager.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_SIGN_DAY, new Gson().toJson(item));
                                    }
                                });
                                adapter.addHeaderView(headView);
                            }

                            // Runs on every load, so the header shows the latest config even
                            // though it is built only once.
                            headView.setBean(taskBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner is stopped only while a view is attached.
                        if (view != null && swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(Object s) {
                        handleTasksResponse((String)s);
                    }
                });

        dataManager.getRxManager().add(subscription);
    }

    /**
     * Sends a fire-and-forget report of type watch_insert_ad. The reply is ignored apart from the
     * base error handling.
     */
    public void reportWatchInsertAd() {
        Map<String, String> item = new HashMap<>();
        item.put("type", "watch_insert_ad");
        Subscription subscription = dataManager.getApiClient().postWithParams("/api/report/handle", item)
                .subscribe(new HttpSubscriber() {
                    public void handleReportResponse(String reportResponse) {
                        // No specific action needed
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        handleReportResponse((String)s);
                    }
                });

        dataManager.getRxManager().add(subscription);
    }
}
