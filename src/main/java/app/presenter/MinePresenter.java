/*
 * Loads the menu, banner and user info for the screen behind MineView: the menu and banner come
 * from the "mine_menu" entry of the config endpoint and go to the given adapter and header view,
 * while user info is passed to MineView. Each request is registered with the ApiProvider's
 * RxManager, and results are applied only while the view is set.
 */
package app.presenter;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiProvider;

import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.adapter.MineAdapter;
import com.video.oneshort.model.MenuListBean;
import com.video.oneshort.model.UserBean;
import com.video.oneshort.widget.MineHeadView;

import utils.JsonUtils;

import java.util.HashMap;
import java.util.Locale;

import rx.Subscription;

public class MinePresenter extends MinePresenterBase {
    private Activity activity;
    public ApiProvider apiManager;
    private Locale locale;

    public MinePresenter(Activity activity,ApiProvider apiManager) {
        this.activity = activity;
        this.apiManager = apiManager;
        locale = Locale.getDefault();
    }
    /**
     * The caller may pass a null swipeRefreshLayout; otherwise its spinner is stopped on both
     * success and error, but only while the view is attached.
     */
    public void loadMenu(MineAdapter adapter, SwipeRefreshLayout swipeRefreshLayout, MineHeadView mineHeadView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "mine_menu");
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/app/config", map).subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null){
                    if (swipeRefreshLayout!=null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    MenuListBean menuBean = JsonUtils.fromJson(data, MenuListBean.class);
                    // The menu list replaces the adapter's data rather than being appended, so a
                    // refresh does not duplicate entries.
                    adapter.setNewData(menuBean.getList());
                    mineHeadView.setBanner(menuBean.getBanner());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null){
                    if (swipeRefreshLayout!=null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ((MineView) view).hideProgressDialog();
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
     * Unlike MainPresenter.loadUserInfo, there is no login check and nothing is saved; the result
     * goes only to the view.
     */
    public void loadUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        Subscription subscription = apiManager.getApiClient().getWithParams("/api/user/get-my-user-info"
                ,map).subscribe(new HttpSubscriber() {

            public void onSuccess(String data) {
                if (view != null){
                    UserBean.UserInfoBean userInfo = JsonUtils.fromJson(data, UserBean.UserInfoBean.class);
                    ((MineView) view).showUserInfo(userInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error only the progress dialog is hidden; the view gets no user info.
                if (view != null){
                    ((MineView) view).hideProgressDialog();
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
}
