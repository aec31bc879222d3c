/*
 * Shows the account screen: a header view with the user's info above a menu list, plus a banner
 * asking the user to turn on notifications. MinePresenter loads the menu into the adapter and
 * fetches the user from the server. It answers through showUserInfo, which stores the user in
 * MyApplication before the header redraws. An RxBus subscription made in initViews lets other
 * screens trigger refetches and redraws, and it is released in onDestroyView. Each onResume,
 * including the one called by hand when the fragment is shown again, updates the banner, redraws
 * the header and refetches the user.
 */
package com.video.oneshort.fragment;

import app.presenter.MinePresenter;
import app.presenter.MineView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.ClickImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.SmallLoginActivity;
import com.video.oneshort.adapter.MineAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.UserBean;
import com.video.oneshort.widget.MineHeadView;

import app.core.Router;
import utils.FileCache;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

import constants.EventKeys;

public class MineFragment extends BaseFragment<MineView, MinePresenter> implements MineView, View.OnClickListener {


    private LinearLayout llNotification;
    private ClickImageView ivNotification;
    private ClickImageView ivClose;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;
    public MineHeadView headView;

    public MineAdapter adapter;

    /**
     * Returns true when Google Sign-In has a last signed-in account on this device; initViews uses
     * this to decide whether to open the login screen.
     */
    private boolean isGoogleSignedIn() {
        // 检查用户是否已经通过 Google 登录
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        return account != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    public void showUserInfo(UserBean.UserInfoBean userInfoBean) {
        // refreshUserInfo takes no argument, so the user must be stored before it runs; a null
        // headView means the views are not built yet.
        MyApplication.saveUser(userInfoBean);
        if (headView != null) {
            headView.refreshUserInfo();
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // Two bus keys are handled here. "order_sync" (and a second tap on the tab, or an invite code bound on a web page) refetches the user from the server, while
        // "refresh_user" (and a sign-in) only redraws the header from what is already saved. The subscription is
        // created before headView exists, so the header is null-checked.
        subscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean event) {
                // A "refresh" event counts only when its value is "mine", so refresh events aimed
                // at other tabs are ignored here.
                if (TextUtils.equals("order_sync", event.getKey()) || TextUtils.equals("bindInviteCodeSuccess", event.getKey())
                        || (TextUtils.equals("refresh", event.getKey()) && "mine".equals(event.getValue()))) {
                    presenter.loadUserInfo();
                }
                if (TextUtils.equals("refresh_user", event.getKey()) || TextUtils.equals(EventKeys.LOGIN, event.getKey())) {
                    if (headView != null) {
                        headView.refreshUserInfo();
                    }
                }
            }
        });
        // Registering with the RxManager lets onDestroyView remove this same subscription later.
        apiHelper.getRxManager().add(subscription);

        llNotification = view.findViewById(R.id.ll_notification);
        ivNotification = view.findViewById(R.id.iv_notification);
        ivClose = view.findViewById(R.id.iv_close);
        refresh = view.findViewById(R.id.refresh);
        rvList = view.findViewById(R.id.rv_list);

        ivNotification.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Pull-to-refresh reloads the menu, redraws the header at once with what it already has,
        // then refetches the user; headView is assigned further down this method, before any pull
        // can happen.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMenu(adapter, refresh, headView);
                headView.refreshUserInfo();
                presenter.loadUserInfo();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MineAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = new HashMap();
                map.put("path", EventKeys.PATH_MINE);
                // Each tap is tracked with the item's type as the click name and a JSON extra
                // holding the mine path.
                trackEventWithExtra(EventKeys.EVENT_CLICK, MineFragment.this.adapter.getData().get(position).getType(), new Gson().toJson(map));
                // Tapping the "reward" item clears today's coin count and redraws that row; the
                // adapter position adds the header count, so with the one header added below, data
                // position 2 becomes adapter position 3.
                if (TextUtils.equals(MineFragment.this.adapter.getData().get(position).getType(), "reward")) {
                    MyApplication.today_coin = 0;
                    MineFragment.this.adapter.notifyItemChanged(MineFragment.this.adapter.getHeaderLayoutCount() + position);
                }
                // Navigation goes through Router with the item's url on every tap, including
                // reward taps.
                Router.open(getContext(), MineFragment.this.adapter.getData().get(position).getUrl(), EventKeys.PATH_MINE);
            }
        });
        // The header is added after the adapter is bound, so getHeaderLayoutCount includes it.
        headView = new MineHeadView(getActivity(), this);
        adapter.addHeaderView(headView);
        // Without a Google account the login screen opens on top of this fragment, whose views are
        // already set up.
        if (!isGoogleSignedIn()) {
            startActivity(SmallLoginActivity.class);
        }
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(getActivity(), apiHelper);
    }

    @Override
    public void loadData() {
        // Only the menu is loaded here; the user is fetched in onResume and on refresh.
        presenter.loadMenu(adapter, refresh, headView);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_notification) {
            // The first intent opens this app's notification settings; if starting it throws, the
            // fallback opens the app details page for this package.
            try {
                Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", mContext.getApplicationInfo().uid);
                    intent.putExtra("app_package", mContext.getPackageName());
                    intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                mContext.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);
                return;
            }
        } else if (view.getId() == R.id.iv_close) {
            llNotification.setVisibility(View.GONE);
            // The dismissal is cached under "notification" with expiry 3*24*3600 = 259200, the
            // number of seconds in three days; while it can be read back, onResume keeps the
            // banner hidden.
            FileCache.forContext(getContext()).putWithExpiry("notification", "1", 3 * 24 * 3600);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the subscription stops bus events from reaching presenter and headView after
        // the view is gone.
        apiHelper.getRxManager().remove(subscription);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through a FragmentManager does not fire onResume, so it is called by
        // hand each time the fragment is shown again.
        if (!hidden) {
            onResume();
        }
    }

    public Subscription subscription;

    @Override
    public void onResume() {
        super.onResume();
        // The banner shows only when notifications are off and no dismissal is read back; in both
        // other cases "init_push" is posted and the banner is hidden.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled() == false) {
            if (TextUtils.isEmpty(FileCache.forContext(mContext).readString("notification"))) {
                llNotification.setVisibility(View.VISIBLE);
            } else {
                RxBus.getDefault().post(new RxBusBean("init_push", ""));
                llNotification.setVisibility(View.GONE);
            }
        } else {
            RxBus.getDefault().post(new RxBusBean("init_push", ""));
            llNotification.setVisibility(View.GONE);
        }
        // headView is used without a null check, so onResume relies on initViews having run first.
        headView.refreshUserInfo();
        // onResume runs again on every show. The user is refetched only while the fragment is
        // shown (not hidden); during onHiddenChanged its view is still GONE, so not isVisible().
        if (isAdded() && !isHidden()) {
            presenter.loadUserInfo();
        }
    }
}
