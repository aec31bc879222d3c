/*
 * Deletes the user's account by posting to the server, with a progress dialog on the attached view
 * while the request runs. On success it clears the stored user, broadcasts an account-deleted
 * event over RxBus and routes to the main screen. On error it hides the dialog and falls back to
 * HttpSubscriber's default handling.
 */
package app.presenter;

import android.content.Context;

import app.core.ApiProvider;
import app.core.Router;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.MyApplication;

import rx.Subscription;

import constants.EventKeys;

public class DeleteAccountPresenter extends DeleteAccountPresenterBase {
    private Context context;
    private ApiProvider dataManager;

    public DeleteAccountPresenter(Context context, ApiProvider dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }
    public void deleteAccount() {
        // The view may be null, so each UI call is guarded. The callbacks check again because they
        // run later.
        if (this.view != null) {
            ((DeleteAccountView) this.view).showProgressDialog();
        }

        Subscription subscription = dataManager.getApiClient().post("/api/delete-account")
                .subscribe(new HttpSubscriber() {
                    // The response body is not read; any successful emission counts as a completed
                    // deletion.
                    public void handleDeleteResponse(String response) {
                        if (view != null) {
                            ((DeleteAccountView) view).hideProgressDialog();
                        }

                        // Clear the stored user
                        MyApplication.getInstance().clearUser();

                        // Notify success
                        RxBus.getDefault().post(new RxBusBean(EventKeys.ACCOUNT_DELETED, "success"));

                        // Navigate back to main
                        Router.open(context, "oneshort://main");
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            ((DeleteAccountView) view).hideProgressDialog();
                        }
                        // Runs after the dialog is hidden, so the dialog is gone whatever the base
                        // handler does.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        // Each emission is cast to String; a non-String item throws
                        // ClassCastException here.
                        handleDeleteResponse((String)s);
                    }
                });

        // Hands the subscription to the data manager's RxManager rather than keeping it in this
        // presenter.
        dataManager.getRxManager().add(subscription);
    }
}
