/*
 * Builds the header of the account page: avatar and name, UID with copy, coin and bonus balances,
 * a VIP card and a banner carousel. refreshUserInfo re-reads everything from MyApplication and
 * preferences on each call. It switches between a logged-out look and the user's profile, and
 * between a plain VIP card and an upsell card with a gradient title. onClick routes taps to login,
 * top-up, the VIP page or clipboard copy and reports them through the owning MineFragment;
 * setBanner fills the carousel and handles banner taps. Only the two-argument constructor sets the
 * fragment, and the click and banner handlers call it.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.AppUtils;
import utils.JsonUtils;
import utils.DisplayUtils;
import utils.PrefsUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.activity.WebViewActivity;
import com.video.oneshort.fragment.MineFragment;
import com.video.oneshort.model.MenuListBean;
import com.video.oneshort.model.UserBean;

import java.util.HashMap;
import java.util.List;

import constants.EventKeys;

import app.core.LocaleUtils;
import app.core.TaskTimeUtils;
import app.core.Router;

public class MineHeadView extends RelativeLayout implements View.OnClickListener {
    /**
     * Owner used to start activities and record click events; it stays null when the view is built
     * through the AttributeSet constructors.
     */
    public MineFragment fragment;

    public MineHeadView(Context context, MineFragment fragment) {
        super(context);
        this.fragment = fragment;
        initView(context);
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private MyMediumTextView topUpView;
    private ShapeableImageView avatarView;
    private TextView nameView;
    private MyBoldTextView tipView;
    private TextView uidView;
    private TextView copyView;
    private TextView coinView;
    private TextView bonusView;
    private ImageView vipIcon;
    private RelativeLayout vipLayout;
    private TextView vipTitleView;
    private TextView vipDescView;
    private BGABanner bannerView;

    /**
     * Wires all eight clickable views to the one onClick handler, which tells them apart by id.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.head_mine, this);
        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name);
        tipView = findViewById(R.id.tv_tip);
        uidView = findViewById(R.id.tv_uid);
        copyView = findViewById(R.id.tv_copy);
        coinView = findViewById(R.id.tv_coin);
        bonusView = findViewById(R.id.tv_bonus);
        topUpView = findViewById(R.id.tv_top_up);
        vipIcon = findViewById(R.id.iv_vip);
        vipLayout = findViewById(R.id.rl_vip);
        vipTitleView = findViewById(R.id.tv_1);
        vipDescView = findViewById(R.id.tv_2);
        bannerView = findViewById(R.id.bga_banner);

        findViewById(R.id.ll_wallet).setOnClickListener(this);
        nameView.setOnClickListener(this);
        tipView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        topUpView.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        uidView.setOnClickListener(this);
    }

    public void refreshUserInfo() {
        // The stored language, or en-US when none is saved, is applied before any strings are
        // read, so the texts below come out in that locale.
        String lan = PrefsUtils.getStringOr("language", "en-US");
        LocaleUtils.setAppLocale(getContext(), lan);
        // Either a missing nickname or a missing avatar is enough to show the logged-out state;
        // onClick applies the same test.
        if (TextUtils.isEmpty(MyApplication.getNickname()) || TextUtils.isEmpty(MyApplication.getHeadImg())) {
            avatarView.setImageResource(R.drawable.default_head);
            nameView.setText(getResources().getString(R.string.log_in));
            tipView.setVisibility(View.VISIBLE);
            // The arrow beside the log-in text marks the name as tappable; the logged-in branch
            // removes it.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_nickname, 0);
        } else {
            tipView.setVisibility(View.GONE);
            Glide.with(getContext()).load(MyApplication.getHeadImg()).into(avatarView);
            nameView.setText(MyApplication.getNickname());
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        uidView.setText(getContext().getString(R.string.uid_, MyApplication.getInviteCode()));
        coinView.setText(MyApplication.getCoin() + "");
        bonusView.setText(MyApplication.getBonus() + "");

        if (MyApplication.isVip()) {
            vipLayout.setBackgroundResource(R.drawable.ripple_gradient_vip_radius_12);
            // Runs as a posted task, like the gradient in the other branch; posted tasks run in
            // order, so a gradient queued by an earlier refresh is cleared rather than left in
            // place.
            vipTitleView.post(() -> {
                // 清除渐变色
                vipTitleView.getPaint().setShader(null);
                vipTitleView.invalidate();
                vipTitleView.setTextColor(getResources().getColor(R.color.second_black));
            });
            vipDescView.setTextColor(getResources().getColor(R.color.second_black));
            // When no "vip" entry is stored, a bean with zero expiry and empty strings is
            // serialised as the fallback and then parsed back.
            UserBean.UserInfoBean.VipInfoBean vipInfoBean = (UserBean.UserInfoBean.VipInfoBean) JsonUtils.fromJson(PrefsUtils.getStringOr("vip", new Gson().toJson(new UserBean.UserInfoBean.VipInfoBean(0L, "", "", 0, 0))), UserBean.UserInfoBean.VipInfoBean.class);
            String vip_desc = getResources().getString(R.string.Membership_expiration, TaskTimeUtils.formatTime(vipInfoBean.getExpiry_time()));
            SpannableString spannableString = new SpannableString(vip_desc);
            // Bolds from the first colon to the end, so the formatted membership string needs a
            // colon; for "Expires: X" only ": X" turns bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), vip_desc.indexOf(":"), vip_desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipDescView.setText(spannableString);
        } else {
            vipLayout.setBackgroundResource(R.drawable.ripple_gradient_gray_radius_12);
            int[] colors = new int[]{
                    0xfffa9a49,
                    0xffffe8d5
            };

            float[] stops = new float[]{0f, 1f};
            // Deferred until after layout because the gradient spans the title's measured width,
            // which is zero before the first measure.
            vipTitleView.post(() -> {
                float width = vipTitleView.getMeasuredWidth();
                LinearGradient backGradient = new LinearGradient(0, 0, width, 0,
                        colors, stops, Shader.TileMode.CLAMP);
                vipTitleView.getPaint().setShader(backGradient);
                vipTitleView.invalidate();
            });

            vipDescView.setTextColor(getResources().getColor(R.color.white_50));
            if (MyApplication.isFreeStyle()) {
                vipDescView.setText(getResources().getString(R.string.enjoy_all_dramas_for_free));
            } else {
                vipDescView.setText(getResources().getString(R.string.receive_daily_bonus_after_subscribing));
            }
        }
    }

    /**
     * Counts UID taps over the view's whole life; it is never reset, so counting continues after
     * each clear.
     */
    int clickCount = 0;
    @Override
    public void onClick(View v) {
        // Every tracked click carries the same payload, naming the account page as its path.
        HashMap<String, String> contentMap = new HashMap<>();
        contentMap.put("path", EventKeys.PAGE_MINE);
        int id = v.getId();
        // When the user is logged in, taps on the name, avatar or tip do nothing.
        if (id == R.id.tv_name || id == R.id.iv_head || id == R.id.tv_tip) {
            if (TextUtils.isEmpty(MyApplication.getNickname()) || TextUtils.isEmpty(MyApplication.getHeadImg())) {
                Router.open(getContext(), "oneshort://login?from=mine");
                fragment.trackEventWithExtra(EventKeys.ACTION_CLICK, EventKeys.CLICK_LOGIN, new Gson().toJson(contentMap));
                return;
            }

        } else if (id == R.id.tv_uid) {
            clickCount++;
            // Every eighth tap on the uid clears the current user
            if (clickCount % 8 == 0) {
                MyApplication.getInstance().clearUser();
                // Tells bus listeners that the user changed, after the local account is cleared.
                RxBus.getDefault().post(new RxBusBean("change_tuid", ""));
                return;
            }
        } else if (id == R.id.tv_copy) {
            AppUtils.copyText(MyApplication.getInviteCode(), getContext().getString(R.string.copied));
            fragment.trackEventWithExtra(EventKeys.ACTION_CLICK, EventKeys.CLICK_COPY_UID, new Gson().toJson(contentMap));
        } else if (id == R.id.tv_top_up || id == R.id.ll_wallet) {
            Intent intent = new Intent(getContext(), TopUpActivity.class);
            intent.putExtra("from", EventKeys.PAGE_MINE);
            // Launched through the fragment; the "from" extra names the account page as the source
            // for TopUpActivity.
            fragment.startActivity(intent);
            fragment.trackEventWithExtra(EventKeys.ACTION_CLICK, EventKeys.CLICK_TOP_UP, new Gson().toJson(contentMap));
        } else if (id == R.id.rl_vip) {
            Router.open(getContext(), "https://h5.drama.example/#/inapp/vip", EventKeys.PAGE_MINE);
            fragment.trackEventWithExtra(EventKeys.ACTION_CLICK, EventKeys.CLICK_VIP, new Gson().toJson(contentMap));
        }
    }

    /**
     * Hides the carousel for a null or empty list; otherwise it sets the adapter, click delegate
     * and data on each call, and auto-plays only when there is more than one banner.
     */
    public void setBanner(List<MenuListBean.BannerBean> banner) {
        if (banner == null || banner.isEmpty()) {
            bannerView.setVisibility(GONE);
            return;
        }
        bannerView.setVisibility(VISIBLE);
        AppUtils.setCornerRadius(bannerView, DisplayUtils.dpToPx(8));

        // Binds each page by loading the banner image into the item view, which must be an
        // ImageView.
        BGABanner.Adapter adapter = (banner1, itemView, model, position) -> {
            MenuListBean.BannerBean item = (MenuListBean.BannerBean) model;
            Glide.with(getContext()).load(item.getImg()).into(((ImageView) itemView));
        };

        bannerView.setDelegate((banner1, itemView, model, position) -> {
            MenuListBean.BannerBean item = (MenuListBean.BannerBean) model;
            fragment.trackEventWithExtra(EventKeys.ACTION_CLICK, "mine_banner", new Gson().toJson(item));
            // Type "app" opens the jump URL in the in-app WebViewActivity; any other type hands
            // the URL to the system through ACTION_VIEW.
            if (TextUtils.equals(item.getType(), "app")) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getJump_url());
                getContext().startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(item.getJump_url()));
                    // NEW_TASK lets the launch work from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bannerView.setAdapter(adapter);

        bannerView.setAutoPlayAble(banner.size() > 1);
        bannerView.setData(banner, null);
    }
}
