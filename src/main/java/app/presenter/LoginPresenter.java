/*
 * Signs a user in to the backend with a Firebase ID token and reports the outcome to the attached
 * view. loginWithFirebase shows a progress dialog and posts the token. On success it stores the
 * Firebase avatar URL and display name in MyApplication and hands the parsed UserBean to the view.
 * On failure it toasts the error and passes null instead, so the view must accept a null user.
 */
package app.presenter;

import android.content.Context;

import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.firebase.auth.FirebaseUser;
import com.video.oneshort.MyApplication;
import com.video.oneshort.model.UserBean;

import java.util.HashMap;

import app.core.ApiProvider;
import rx.Subscription;
import utils.JsonUtils;
import utils.ToastUtils;

public class LoginPresenter extends LoginPresenterBase {

    private Context context;
    public ApiProvider apiClient;

    public LoginPresenter(Context context, ApiProvider apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }


    /**
     * Both callbacks cast the view to UserView, so any attached view must implement it.
     */
    public void loginWithFirebase(final FirebaseUser user, String token) {
        if (view != null) {
            ((UserView) view).showProgressDialog();
        }
        HashMap<String, String> map = new HashMap();
        map.put("id_token", token);
        Subscription subscription = apiClient.getApiClient().postWithParams("/api/login/firebase", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
                if (view != null) {
                    ((UserView) view).hideProgressDialog();
                    // A missing photo URL is stored as an empty string, and nothing is saved at
                    // all when no view is attached.
                    MyApplication.saveHead(user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
                    MyApplication.saveNickname(user.getDisplayName());
                    UserBean userBean = JsonUtils.fromJson(data, UserBean.class);
                    ((UserView) view).showUserInfo(userBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    ToastUtils.showToast(throwable.getMessage());
                    ((UserView) view).hideProgressDialog();
                    ((UserView) view).showUserInfo(null);
                }
            }
        });
        apiClient.getRxManager().add(subscription);
    }

}
