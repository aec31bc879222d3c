/*
 * Shows the user's coin and bonus balances beside two product lists: subscription plans in a
 * horizontal pager and coin packs in a two-column grid. The pay button starts a store purchase or
 * opens an external jump URL, depending on the configured pay method. Choosing an item in one list
 * clears the selection in the other, and the pay paths read coinAdapter's selection to decide
 * which list is active. loadData asks the presenter for the button config, balances, panel items
 * and tips, and showButtonConfig stores the config that the click handlers read later. Purchase
 * results come back as RxBus events: a subscription opens the VIP page and closes this screen,
 * while a coin purchase refreshes the balances.
 */
package com.video.oneshort.activity;

import app.presenter.ButtonConfigView;
import app.presenter.TopUpPresenter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.AppUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

import decoration.SpaceItemDecoration;

import app.core.Router;

import constants.EventKeys;

import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.CoinAdapter;
import com.video.oneshort.adapter.VipAdapter;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.ButtonConfig;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class TopUpActivity extends BaseActivity<ButtonConfigView, TopUpPresenter> implements ButtonConfigView {

    /**
     * Intent extra "from", passed to AppUtils.addFromParam in every tracking map built here.
     */
    public String from;
    /**
     * Set just before each external launch, either by the pay button's method-2 branch or by
     * openJumpUrl; it is never read anywhere else.
     */
    public String jumpUrl;

    private SwipeRefreshLayout refreshLayout;
    private TextView coinText, bonusText, tipsText, termsText, privacyPolicyText;
    private RecyclerView vipRecycler, coinRecycler;
    private LinearLayout bottomLayout, totalLayout;
    private MyBoldTextView payText, currentCoinText, currentBonusText, buttonText, addBonusText;
    private TextView tipText;
    private RelativeLayout buttonLayout, payLayout;

    public VipAdapter vipAdapter;
    public CoinAdapter coinAdapter;
    private SpinKitView loadingView;
    private MyMediumTextView recordText;

    /**
     * Together with shortId, read from the "index" and "mId" intent extras and added to tracking
     * maps only when shortId is non-empty.
     */
    private int shortIndex;
    private String shortId;
    /**
     * Guard for swapPayLayouts: without it, every later config load would exchange the two views'
     * LayoutParams again.
     */
    boolean layoutsSwapped;
    /**
     * Starts as an empty ButtonConfig so the click handlers can call getRec()/getSub() before the
     * presenter delivers a config through showButtonConfig.
     */
    private ButtonConfig buttonConfig = new ButtonConfig();
    /**
     * Read once at creation. 1 and 2 suppress the jump button entirely, 2 also routes the pay
     * button to jump URLs, and 3 enables the layout swap.
     */
    public int payMethod;

    @Override
    protected TopUpPresenter createPresenter() {
        return new TopUpPresenter(this, apiHelper);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_topup;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // Bus events reach handleRxBusEvent. The subscription is added to apiHelper's RxManager
        // (cleared in onDestroy) rather than kept in a field of this class.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBusBean) {
                handleRxBusEvent(rxBusBean);
            }
        });
        apiHelper.getRxManager().add(rxSubscription);

        setTitleName(getString(R.string.top_up));
        from = getIntent().getStringExtra("from");
        shortId = getIntent().getStringExtra("mId");
        // Defaults to 0 when the caller passed no "index" extra.
        shortIndex = getIntent().getIntExtra("index", 0);
        AppUtils.setFullScreen(this);

        refreshLayout = findViewById(R.id.refresh);

        coinText = findViewById(R.id.tv_coin);
        bonusText = findViewById(R.id.tv_bonus);

        vipRecycler = findViewById(R.id.rv_list1);
        coinRecycler = findViewById(R.id.rv_list2);

        tipsText = findViewById(R.id.tv_tips);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        termsText = findViewById(R.id.tv_terms);

        loadingView = findViewById(R.id.loading);
        bottomLayout = findViewById(R.id.ll_bottom);
        totalLayout = findViewById(R.id.ll_total);
        buttonLayout = findViewById(R.id.rl_button);
        payLayout = findViewById(R.id.rl_pay);
        buttonText = findViewById(R.id.tv_button);
        addBonusText = findViewById(R.id.tv_add_bonus);
        currentCoinText = findViewById(R.id.tv_current_coin);
        currentBonusText = findViewById(R.id.tv_current_bonus);
        payText = findViewById(R.id.tv_pay);
        tipText = findViewById(R.id.tv_tip);
        recordText = findViewById(R.id.tv_record);

        coinText.setText("" + MyApplication.getCoin());
        bonusText.setText("" + MyApplication.getBonus());

        // Later changes to the app config are not picked up by this screen, because payMethod is
        // read only here.
        payMethod = MyApplication.getInstance().getConf().getAndroid_pay_method();

        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(TopUpActivity.this, "oneshort://record", EventKeys.PAGE_TOP_UP);
            }
        });

        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJumpUrl();
            }
        });

        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With method 2 the pay button prefers a jump URL. It uses rec when a coin pack is
                // selected and sub otherwise, and falls back to startPurchase when that config or
                // its URL is missing; it does not try the other config.
                if (payMethod == 2) {
                    if (coinAdapter.getSelectedPosition() != -1) {
                        if (buttonConfig.getRec() != null && !TextUtils.isEmpty(buttonConfig.getRec().getJump_url())) {
                            jumpUrl = buttonConfig.getRec().getJump_url();
                        } else {
                            startPurchase();
                            return;
                        }
                    } else if (buttonConfig.getSub() != null && !TextUtils.isEmpty(buttonConfig.getSub().getJump_url())) {
                        jumpUrl = buttonConfig.getSub().getJump_url();
                    } else {
                        startPurchase();
                        return;
                    }

                    // Failures in parsing or launching, such as ActivityNotFoundException when no
                    // app handles the URL, are printed and swallowed, so the screen stays usable.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    startPurchase();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Two columns; the selection lives in coinAdapter, and -1 means no coin pack is chosen.
        coinRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        coinAdapter = new CoinAdapter();
        coinAdapter.bindToRecyclerView(coinRecycler);
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the plan selection first keeps the two lists mutually exclusive, so
                // startPurchase's coin check chooses the coin branch.
                vipAdapter.setSelectedPosition(-1);
                coinAdapter.setSelectedPosition(position);
                totalLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                currentBonusText.setText("" + coinAdapter.getItem(position).getBonus());
                currentCoinText.setText("" + coinAdapter.getItem(position).getCoins());
                // Prefers the store's formatted price. Otherwise it builds "US$" plus
                // AppUtils.formatPrice(price); a pack whose formatted price is empty shows "US$"
                // followed by the formatted raw price.
                if (!TextUtils.isEmpty(coinAdapter.getItem(position).getFormatted_price())) {
                    payText.setText(getString(R.string.pay_xx, coinAdapter.getItem(position).getFormatted_price()));
                } else {
                    payText.setText(getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(coinAdapter.getItem(position).getPrice())));
                }

                // Methods 1 and 2 leave the jump button as it is; method 2 handles jump URLs
                // through the pay button instead.
                if (payMethod == 1 || payMethod == 2) {
                    return;
                }

                // The jump button is shown only when the rec config has a non-empty jump URL. An
                // empty tip hides addBonusText, a non-empty one shows it; its text is still set.
                if (buttonConfig.getRec() != null && !TextUtils.isEmpty(buttonConfig.getRec().getJump_url())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonText.setText(buttonConfig.getRec().getButton_name());
                    addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getRec().getButton_tip()) ? View.GONE : View.VISIBLE);
                    addBonusText.setText(buttonConfig.getRec().getButton_tip());
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }


            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vipRecycler.setLayoutManager(layoutManager);
        // Snaps the horizontal list so one plan settles in view after each fling.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(vipRecycler);

        // The decoration is added only when none exists, so spacing is not stacked if this setup
        // runs again on the same RecyclerView.
        if (vipRecycler.getItemDecorationCount() == 0) {
            vipRecycler.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(5.0F),
                    DisplayUtils.dpToPx(16.0F)));
        }
        vipAdapter = new VipAdapter();
        vipAdapter.bindToRecyclerView(vipRecycler);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirror of the coin click: clearing coin selection sends startPurchase and
                // openJumpUrl down their subscription branches.
                coinAdapter.setSelectedPosition(-1);
                vipAdapter.setSelectedPosition(position);
                vipRecycler.smoothScrollToPosition(position);
                totalLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(vipAdapter.getItem(position).getFormatted_price())) {
                    payText.setText(getString(R.string.pay_xx, vipAdapter.getItem(position).getFormatted_price()));
                    // The second format argument is tip_ext's tip when present, otherwise the day
                    // count with "day" appended; for example, day 30 with no tip_ext gives
                    // "30day".
                    tipText.setText(getString(R.string.renews_tips,
                            vipAdapter.getItem(position).getFormatted_price(),
                            vipAdapter.getItem(position).getTip_ext() == null ? vipAdapter.getItem(position).getDay() + "day" : vipAdapter.getItem(position).getTip_ext().getTip()));
                } else {
                    // Without a store price, both the pay label and the renewal tip use
                    // discounted_price, not the base price.
                    payText.setText(getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(vipAdapter.getItem(position).getDiscounted_price())));
                    tipText.setText(getString(R.string.renews_tips,
                            AppUtils.formatPrice(vipAdapter.getItem(position).getDiscounted_price()),
                            vipAdapter.getItem(position).getTip_ext() == null ? vipAdapter.getItem(position).getDay() + "day" : vipAdapter.getItem(position).getTip_ext().getTip()));
                }
                if (payMethod == 1 || payMethod == 2) {
                    return;
                }

                // Mirrors the coin handler but reads the sub config, so the jump button follows
                // whichever list was tapped last.
                if (buttonConfig.getSub() != null && !TextUtils.isEmpty(buttonConfig.getSub().getJump_url())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonText.setText(buttonConfig.getSub().getButton_name());
                    addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getSub().getButton_tip()) ? View.GONE : View.VISIBLE);
                    addBonusText.setText(buttonConfig.getSub().getButton_tip());
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }
            }
        });


        // OR-ing the flag keeps the existing paint flags and adds the underline.
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(TopUpActivity.this, "https://h5.app.example/#/inapp/privacy", EventKeys.PAGE_TOP_UP);
            }
        });

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(TopUpActivity.this, "https://h5.app.example/#/inapp/terms", EventKeys.PAGE_TOP_UP);
            }
        });

        // Page-view tracking carries the page path plus the caller's "from" value, serialized to
        // JSON.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("path", EventKeys.PAGE_TOP_UP);
        AppUtils.addFromParam(extra, from);

        trackEvent(EventKeys.PAGE_VIEW, new Gson().toJson(extra));

        // First load; swipe-to-refresh and the "onResume"/"heart" bus event call the same method
        // again.
        loadData();

    }

    /**
     * Coin selection decides the branch. Otherwise the plan at vipAdapter's selected position is
     * ordered, so this path relies on a plan being selected whenever no coin pack is.
     */
    private void startPurchase() {
        if (coinAdapter.getSelectedPosition() != -1) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("path", EventKeys.PAGE_TOP_UP);
            AppUtils.addFromParam(extra, from);
            // The product id goes into the tracking map, and the same JSON string is both logged
            // as PAY_CLICK and handed to the presenter with the order.
            extra.put("pay_platform_product_id", coinAdapter.getItem(coinAdapter.getSelectedPosition()).getPay_platform_product_id());
            if (!TextUtils.isEmpty(shortId)) {
                extra.put("nid", shortId);
                extra.put("sindex", shortIndex);
            }
            String extraStr = new Gson().toJson(extra);
            trackEventWithExtra(EventKeys.PAY_CLICK, EventKeys.PAY_TYPE_COIN, extraStr);
            presenter.createRechargeOrder(coinAdapter.getItem(coinAdapter.getSelectedPosition()), extraStr);
        } else {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("path", EventKeys.PAGE_TOP_UP);
            AppUtils.addFromParam(extra, from);
            extra.put("pay_platform_product_id", vipAdapter.getItem(vipAdapter.getSelectedPosition()).getPay_platform_product_id());
            if (!TextUtils.isEmpty(shortId)) {
                extra.put("nid", shortId);
                extra.put("sindex", shortIndex);
            }
            String extraStr = new Gson().toJson(extra);
            trackEventWithExtra(EventKeys.PAY_CLICK, EventKeys.PAY_TYPE_VIP, extraStr);
            presenter.createSubscribeOrder(vipAdapter.getItem(vipAdapter.getSelectedPosition()), extraStr);
        }
    }

    /**
     * Picks rec's URL when a coin pack is selected, otherwise sub's; when that config is missing,
     * the other one, whose button is the one shown.
     */
    private void openJumpUrl() {
        if (coinAdapter.getSelectedPosition() != -1 ? buttonConfig.getRec() != null : buttonConfig.getSub() == null) {
            jumpUrl = buttonConfig.getRec().getJump_url();
        } else {
            jumpUrl = buttonConfig.getSub().getJump_url();
        }

        // The same launch-and-swallow pattern as the pay button's method-2 branch; jumpUrl could
        // come from a config whose URL is empty, because the choice above checks only for null
        // configs.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // With pay method 3, puts the jump button before the pay button (only once)
    private void swapPayLayouts() {

        // Only method 3 reorders the layouts; every other method leaves the XML order unchanged.
        if (payMethod != 3) {
            return;
        }

        if (layoutsSwapped) {
            return;
        }

        // The cast matches the casts below: both children are expected to carry
        // LinearLayout.LayoutParams.
        ViewGroup parentLayout = (LinearLayout) findViewById(R.id.ll_pay);

        LinearLayout.LayoutParams payLayoutParams = (LinearLayout.LayoutParams) payLayout.getLayoutParams();
        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();

        // The LayoutParams are exchanged as well as the order, so each view takes over the other's
        // size, weight and margins.
        payLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setLayoutParams(payLayoutParams);

        // Both views must be detached before they are re-added; addView on a view that still has a
        // parent throws IllegalStateException.
        parentLayout.removeView(payLayout);
        parentLayout.removeView(buttonLayout);

        // Explicit indexes 0 and 1 put buttonLayout first and payLayout second, whatever order
        // they had before.
        parentLayout.addView(buttonLayout, 0);
        parentLayout.addView(payLayout, 1);

        layoutsSwapped = true;
    }

    @Override
    public void showButtonConfig(ButtonConfig buttonConfig) {
        // The config is stored before the pay-method check, so method 2's pay button can still
        // read jump URLs even though no jump button is shown.
        this.buttonConfig = buttonConfig;
        if (payMethod == 1 || payMethod == 2) {
            return;
        }
        // The initial button comes from rec for free-VIP users and from sub otherwise; later item
        // clicks switch between the two by selection.
        if (MyApplication.isFreeVip()) {
            if (buttonConfig.getRec() != null && !TextUtils.isEmpty(buttonConfig.getRec().getJump_url())) {
                // The swap happens only when a button is actually shown, and only the first time.
                swapPayLayouts();
                buttonLayout.setVisibility(View.VISIBLE);
                buttonText.setText(buttonConfig.getRec().getButton_name());
                addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getRec().getButton_tip()) ? View.GONE : View.VISIBLE);
                addBonusText.setText(buttonConfig.getRec().getButton_tip());
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        } else {
            if (buttonConfig.getSub() != null && !TextUtils.isEmpty(buttonConfig.getSub().getJump_url())) {
                swapPayLayouts();
                buttonLayout.setVisibility(View.VISIBLE);
                buttonText.setText(buttonConfig.getSub().getButton_name());

                addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getSub().getButton_tip()) ? View.GONE : View.VISIBLE);
                addBonusText.setText(buttonConfig.getSub().getButton_tip());
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call re-requests everything: button config, balances, and panel items, which the
     * presenter writes straight into the passed adapters and views, plus the tips.
     */
    private void loadData() {
        presenter.loadButtonConfig();
        presenter.loadUserInfo(coinText, bonusText);
        presenter.loadPanelConfig("center", coinAdapter, vipAdapter, refreshLayout,
                loadingView, payText, bottomLayout, totalLayout, currentCoinText, currentBonusText, tipText
        );
        // isFreeStyle selects which configured tip string applies. An empty string defers to the
        // presenter; a non-empty one is rendered as HTML, with LinkMovementMethod so any links in
        // it can be tapped.
        if (MyApplication.isFreeStyle()) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getConf().getTop_up_tips_android())) {
                presenter.loadTopUpTips(tipsText);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(Html.fromHtml(MyApplication.getInstance().getConf().getTop_up_tips_android()));
                tipsText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            if (TextUtils.isEmpty(MyApplication.getInstance().getConf().getTop_up_tips_android_new())) {
                presenter.loadTopUpTips(tipsText);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(Html.fromHtml(MyApplication.getInstance().getConf().getTop_up_tips_android_new()));
                tipsText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    protected void handleRxBusEvent(RxBusBean event) {
        // The key checks are separate ifs, not else-ifs; each event is matched against all three
        // keys.
        if (TextUtils.equals("buy_success", event.getKey())) {
            // Success is tracked only when a pending order number exists. The event value is cast
            // to Purchase to record the store's order id next to the app's order_num.
            if (!TextUtils.isEmpty(MyApplication.order_num)) {
                Purchase purchase = (Purchase) event.getValue();
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("path", EventKeys.PAGE_TOP_UP);
                AppUtils.addFromParam(extra, from);
                extra.put("source", "center");
                if (!TextUtils.isEmpty(shortId)) {
                    extra.put("short_id", shortId);
                    // sindex is sent here as a string, while startPurchase puts it in as an int.
                    extra.put("sindex", shortIndex + "");
                }
                extra.put("order_id", MyApplication.order_num);
                extra.put("gg_order_id", purchase.getOrderId());
                String extraStr = new Gson().toJson(extra);
                trackEventWithExtra(EventKeys.PAY_SUCCESS, EventKeys.PAY_TYPE_VIP, extraStr);
            }

            // Even without a pending order number, a subscription success opens the VIP page and
            // finishes this activity.
            Router.open(TopUpActivity.this, "https://h5.app.example/#/inapp/vip", EventKeys.PAGE_TOP_UP);
            finish();
        }

        if (TextUtils.equals("buy_coin", event.getKey())) {
            if (!TextUtils.isEmpty(MyApplication.order_num)) {
                Purchase purchase = (Purchase) event.getValue();
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("path", EventKeys.PAGE_TOP_UP);
                AppUtils.addFromParam(extra, from);
                extra.put("source", "center");
                if (!TextUtils.isEmpty(shortId)) {
                    extra.put("short_id", shortId);
                    extra.put("sindex", shortIndex + "");
                }
                extra.put("order_id", MyApplication.order_num);
                extra.put("gg_order_id", purchase.getOrderId());
                String extraStr = new Gson().toJson(extra);
                trackEventWithExtra(EventKeys.PAY_SUCCESS, EventKeys.PAY_TYPE_COIN, extraStr);
            }

            // A coin purchase keeps the screen open, shows a toast and reloads only the balances,
            // not the panel.
            ToastUtils.showToast(getString(R.string.success));
            presenter.loadUserInfo(coinText, bonusText);
        }

        // Both key and value must match; any other "onResume" payload does not reload.
        if (TextUtils.equals("onResume", event.getKey()) && TextUtils.equals("heart", event.getValue())) {
            loadData();
        }

    }


    /**
     * Only delegates; the base class releases the bus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
