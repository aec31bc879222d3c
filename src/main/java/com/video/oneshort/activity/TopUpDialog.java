/*
 * Shows a bottom-anchored top-up sheet offering coin packs and subscription plans, and turns the
 * chosen item into a recharge or subscription order through TopUpPresenter. initViewsAndEvents
 * sizes the window, reads the intent extras, wires both lists so that picking in one clears the
 * other, and fills them from the cached MyApplication.mBean or asks the presenter to load them.
 * The presenter delivers jump-button settings back through showButtonConfig, which stores them in
 * buttonConfig for the click handlers to read. Purchase results arrive over RxBus: a success event
 * closes the sheet and may reopen the player, and an "onResume"/"heart" event reloads everything
 * through loadData.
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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

import decoration.SpaceItemDecoration;

import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.CoinAdapter;
import com.video.oneshort.adapter.VipAdapter;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.ButtonConfig;
import com.video.oneshort.model.TopUpBean;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

import app.core.Router;

import constants.EventKeys;

/**
 * The annotation is read by the base class; what it switches on is not shown here.
 */
@InitBase(true)
public class TopUpDialog extends BaseActivity<ButtonConfigView, TopUpPresenter> implements ButtonConfigView {

    /**
     * View references below are all bound by findViewById in initViewsAndEvents, so none may be
     * touched before that method has run.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView priceText;
    private TextView balanceText;
    private TextView bonusText;
    private TextView moreText;
    private ImageView closeButton;
    private RecyclerView vipList;
    private RecyclerView coinList;
    /**
     * Public so outside code can reach the spinner; it is also handed to
     * presenter.loadPanelConfig, which receives it along with the lists and refresh layout.
     */
    public SpinKitView loadingView;
    private LinearLayout bottomLayout;
    private LinearLayout totalLayout;
    private RelativeLayout buttonLayout;
    private RelativeLayout payLayout;
    private MyBoldTextView buttonText;
    private MyBoldTextView addBonusText;
    private MyBoldTextView currentCoinText;
    private MyBoldTextView currentBonusText;
    private MyBoldTextView payText;
    private TextView tipText;
    private TextView tipsText;
    private TextView privacyPolicyText;
    private TextView termsText;

    private CoinAdapter coinAdapter;
    private VipAdapter vipAdapter;

    /**
     * Episode index from the "index" extra (default 1), sent as "sindex" in every tracking map and
     * forwarded to the player and the full top-up screen.
     */
    public int index;
    /**
     * Always non-empty after setup, because an empty "sid" extra is replaced with "0". It is later
     * passed to Integer.parseInt, so the extra must be a decimal integer string.
     */
    private String shortId;
    /**
     * Navigation path the sheet was opened from. Hand-offs append "/" plus the panel key to it,
     * and a value ending in the player page key makes purchase success reopen the player.
     */
    public String from;
    /**
     * Read once from the app config. Values 1 and 2 keep the separate jump button untouched, 2
     * makes the pay button itself open a configured url, and 3 additionally reorders the buttons.
     */
    private int payMethod;
    /**
     * Starts as an empty object so the getRec/getSub checks in click handlers work before the
     * presenter has answered; showButtonConfig replaces it.
     */
    private ButtonConfig buttonConfig = new ButtonConfig();
    public String jumpUrl;
    /**
     * Guards swapPayAndButton so a second config delivery does not swap the two buttons back.
     */
    public boolean layoutSwapped = false;
    private Intent playIntent;

    /**
     * The coin list takes priority. Its selection is -1 only after a subscription item was clicked
     * (or none was preselected), and in that case the subscription adapter's selected item is
     * ordered. Both branches build the same tracking map, log it as a click, and pass the same
     * JSON to the presenter as order context.
     */
    private void startPayment() {
        if (coinAdapter.getSelectedPosition() != -1) {
            HashMap<String, Object> payMap = new HashMap<>();
            payMap.put("path", EventKeys.TOP_UP_PANEL);
            // AppUtils adds the origin path to the map; how it encodes from is decided there.
            AppUtils.addFromParam(payMap, from);
            payMap.put("pay_platform_product_id", coinAdapter.getItem(coinAdapter.getSelectedPosition()).getPay_platform_product_id());
            // Because setup already turned an empty sid into "0", this check passes on every call
            // made after initViewsAndEvents.
            if (!TextUtils.isEmpty(shortId)) {
                payMap.put("nid", shortId);
                payMap.put("sindex", index);
            }
            // The same JSON string is used both for the analytics event and as the order payload,
            // so any key added here reaches both.
            String orderJson = new Gson().toJson(payMap);
            trackEventWithExtra(EventKeys.CLICK, EventKeys.RECHARGE_PAY, orderJson);
            presenter.createRechargeOrder(coinAdapter.getItem(coinAdapter.getSelectedPosition()), orderJson);
        } else {
            HashMap<String, Object> payMap = new HashMap<>();
            payMap.put("path", EventKeys.TOP_UP_PANEL);
            AppUtils.addFromParam(payMap, from);
            payMap.put("pay_platform_product_id", vipAdapter.getItem(vipAdapter.getSelectedPosition()).getPay_platform_product_id());
            if (!TextUtils.isEmpty(shortId)) {
                payMap.put("nid", shortId);
                payMap.put("sindex", index);
            }
            String orderJson = new Gson().toJson(payMap);
            trackEventWithExtra(EventKeys.CLICK, EventKeys.SUBSCRIBE_PAY, orderJson);
            presenter.createSubscribeOrder(vipAdapter.getItem(vipAdapter.getSelectedPosition()), orderJson);
        }
    }

    /**
     * Used by the separate jump button. The url comes from the recharge or subscription entry of
     * buttonConfig according to the list that currently has a selection.
     */
    private void openJumpUrl() {
        if (coinAdapter.getSelectedPosition() != -1 ? buttonConfig.getRec() != null : buttonConfig.getSub() == null) {
            // Coin mode reads the recharge jump url and subscription mode reads the subscription
            // one; when that config is missing, the other one, whose button is the one shown.
            jumpUrl = buttonConfig.getRec().getJump_url();
        } else {
            jumpUrl = buttonConfig.getSub().getJump_url();
        }

        // A malformed or unhandled url makes startActivity throw; the exception is only printed
        // and the sheet stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            // Set so the browser or target app starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // With pay method 3 the jump button is moved in front of the pay button, once.
    private void swapPayAndButton() {
        // Both LayoutParams are read before either is reassigned, so each view receives the
        // other's weight and margins. Removing both views and re-adding them at index 0 and 1 then
        // puts the jump button first, and the flag makes the swap happen at most once.
        if (payMethod == 3 && !layoutSwapped) {
            LinearLayout payLayoutParent = findViewById(R.id.ll_pay);
            LinearLayout.LayoutParams payLayoutParams = (LinearLayout.LayoutParams) payLayout.getLayoutParams();
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();

            payLayout.setLayoutParams(buttonLayoutParams);
            buttonLayout.setLayoutParams(payLayoutParams);
            payLayoutParent.removeView(payLayout);
            payLayoutParent.removeView(buttonLayout);
            payLayoutParent.addView(buttonLayout, 0);
            payLayoutParent.addView(payLayout, 1);

            layoutSwapped = true;
        }
    }

    @Override
    public void showButtonConfig(ButtonConfig config) {
        // The config is stored first, even for pay methods 1 and 2, because the pay and list click
        // handlers read it later.
        buttonConfig = config;
        // Pay methods 1 and 2 leave the jump button as the layout defines it; only other methods
        // show or hide it here.
        if (payMethod == 1 || payMethod == 2) {
        } else {
            // The initial button follows the free-VIP flag rather than the current selection:
            // free-VIP users see the recharge entry and others see the subscription entry. Later
            // list clicks switch the button to match the tapped list.
            if (MyApplication.isFreeVip()) {
                if (config.getRec() != null && !TextUtils.isEmpty(config.getRec().getJump_url())) {
                    swapPayAndButton();
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonText.setText(config.getRec().getButton_name());
                    // The tip badge is hidden when the tip is empty, so an empty tip leaves no
                    // blank badge.
                    addBonusText.setVisibility(TextUtils.isEmpty(config.getRec().getButton_tip()) ? View.GONE : View.VISIBLE);
                    addBonusText.setText(config.getRec().getButton_tip());
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }
            } else {
                if (config.getSub() != null && !TextUtils.isEmpty(config.getSub().getJump_url())) {
                    swapPayAndButton();
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonText.setText(config.getSub().getButton_name());
                    addBonusText.setVisibility(TextUtils.isEmpty(config.getSub().getButton_tip()) ? View.GONE : View.VISIBLE);
                    addBonusText.setText(config.getSub().getButton_tip());
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fg_topup;
    }

    @Override
    protected TopUpPresenter createPresenter() {
        return new TopUpPresenter(this, apiHelper);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The window is pinned to the bottom at full screen width and 80% of the content height.
        // With a content height of 2000 px, for example, the cast gives a height of 1600 px.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(this);
        params.height = (int) (DisplayUtils.getContentHeight(this) * 0.8);
        getWindow().setAttributes(params);

        // One bus subscription handles three keys. "buy_success" and "buy_coin" are purchase
        // completions that differ only in the event name logged, and "onResume" with value "heart"
        // triggers a full reload.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (TextUtils.equals("buy_success", rxBusBean.getKey())) {
                            // The success event is logged only when the app holds a server order
                            // number. The cast assumes the bus value for this key is a billing
                            // Purchase, whose order id is sent as gg_order_id.
                            if (!TextUtils.isEmpty(MyApplication.order_num)) {
                                Purchase purchase = (Purchase) rxBusBean.getValue();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", EventKeys.TOP_UP_PANEL);
                                AppUtils.addFromParam(map, from);
                                map.put("short_id", shortId);
                                map.put("sindex", index + "");
                                map.put("source", "panel");
                                map.put("order_id", MyApplication.order_num);
                                map.put("gg_order_id", purchase.getOrderId());
                                String extra = new Gson().toJson(map);
                                trackEventWithExtra(EventKeys.RECHARGE_SUCCESS, EventKeys.SUBSCRIBE_PAY, extra);
                            }
                            // When the sheet was opened from the player, a fresh player is started
                            // for the same id with this panel appended to the path. The sheet then
                            // finishes in either case.
                            if (from != null && from.endsWith(EventKeys.PLAYER_PAGE)) {
                                playIntent = new Intent(TopUpDialog.this, VideoPlayActivity.class);
                                playIntent.putExtra("id", shortId);
                                playIntent.putExtra("from", from + "/" + EventKeys.TOP_UP_PANEL);
                                mContext.startActivity(playIntent);
                            }
                            finish();
                        }
                        if (TextUtils.equals("buy_coin", rxBusBean.getKey())) {
                            if (!TextUtils.isEmpty(MyApplication.order_num)) {
                                Purchase purchase = (Purchase) rxBusBean.getValue();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", EventKeys.TOP_UP_PANEL);
                                AppUtils.addFromParam(map, from);
                                map.put("short_id", shortId);
                                map.put("sindex", index + "");
                                map.put("source", "panel");
                                map.put("order_id", MyApplication.order_num);
                                map.put("gg_order_id", purchase.getOrderId());
                                String extra = new Gson().toJson(map);
                                trackEventWithExtra(EventKeys.RECHARGE_SUCCESS, EventKeys.RECHARGE_PAY, extra);
                            }
                            if (from != null && from.endsWith(EventKeys.PLAYER_PAGE)) {
                                playIntent = new Intent(TopUpDialog.this, VideoPlayActivity.class);
                                playIntent.putExtra("id", shortId);
                                playIntent.putExtra("from", from + "/" + EventKeys.TOP_UP_PANEL);
                                mContext.startActivity(playIntent);
                            }
                            finish();
                        }
                        // Both the key and the value must match; any other onResume payload is
                        // ignored.
                        if (TextUtils.equals("onResume", rxBusBean.getKey()) && TextUtils.equals("heart", rxBusBean.getValue())) {
                            loadData();
                        }
                    }
                });
        // The subscription is added to apiHelper's RxManager (cleared in onDestroy) rather than
        // kept in a field.
        apiHelper.getRxManager().add(rxSubscription);

        // The price is only shown in priceText and is not used for ordering.
        int price = getIntent().getIntExtra("price", 0);
        index = getIntent().getIntExtra("index", 1);
        shortId = getIntent().getStringExtra("sid");
        // The "0" fallback keeps the Integer.parseInt calls in the close, view-more and show-page
        // tracking from failing on a missing sid.
        if (TextUtils.isEmpty(shortId)) shortId = "0";
        from = getIntent().getStringExtra("from");

        refreshLayout = findViewById(R.id.refresh);
        priceText = findViewById(R.id.tv_price);
        priceText.setText(String.valueOf(price));
        balanceText = findViewById(R.id.tv_balance);
        bonusText = findViewById(R.id.tv_bonus);
        moreText = findViewById(R.id.tv_more);
        closeButton = findViewById(R.id.iv_close);
        vipList = findViewById(R.id.rv_list1);
        coinList = findViewById(R.id.rv_list2);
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
        tipsText = findViewById(R.id.tv_tips);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        termsText = findViewById(R.id.tv_terms);

        // payMethod must be read before the click listeners fire, and they are all registered
        // below this point.
        payMethod = MyApplication.getInstance().getConf().getAndroid_pay_method();

        balanceText.setText(MyApplication.getCoin() + "");
        bonusText.setText(MyApplication.getBonus() + "");
        // Coins are laid out in a two-column grid.
        coinList.setLayoutManager(new GridLayoutManager(TopUpDialog.this, 2));
        coinAdapter = new CoinAdapter();
        // The adapter is bound to the RecyclerView before data arrives, so later setNewData calls
        // from here or from the presenter update the list directly.
        coinAdapter.bindToRecyclerView(coinList);
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the subscription selection is what makes startPayment and openJumpUrl
                // take their coin branch.
                vipAdapter.setSelectedPosition(-1);
                coinAdapter.setSelectedPosition(position);
                totalLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                // The totals row shows the tapped pack's bonus and coins. Its price text prefers
                // the store-formatted string and otherwise shows "US$" with AppUtils.formatPrice
                // of the raw price.
                currentBonusText.setText(coinAdapter.getItem(position).getBonus() + "");
                currentCoinText.setText(coinAdapter.getItem(position).getCoins() + "");

                if (!TextUtils.isEmpty(coinAdapter.getItem(position).getFormatted_price())) {
                    payText.setText(getString(R.string.pay_xx, coinAdapter.getItem(position).getFormatted_price()));
                } else {
                    payText.setText(getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(coinAdapter.getItem(position).getPrice())));
                }

                // For methods other than 1 and 2 the jump button switches to the recharge entry of
                // buttonConfig, or is hidden when that entry has no url.
                if (payMethod == 1 || payMethod == 2) {
                } else {
                    if (buttonConfig.getRec() != null && !TextUtils.isEmpty(buttonConfig.getRec().getJump_url())) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonText.setText(buttonConfig.getRec().getButton_name());
                        addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getRec().getButton_tip()) ? View.GONE : View.VISIBLE);
                        addBonusText.setText(buttonConfig.getRec().getButton_tip());
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        LinearLayoutManager vipManager = new LinearLayoutManager(TopUpDialog.this);
        // Plans scroll horizontally, and the PagerSnapHelper settles one plan at a time.
        vipManager.setOrientation(RecyclerView.HORIZONTAL);
        vipList.setLayoutManager(vipManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(vipList);
        // The decoration is added only when the list has none, so running this setup again on the
        // same list does not stack spacing.
        if (vipList.getItemDecorationCount() == 0) {
            vipList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(5.0F), DisplayUtils.dpToPx(16.0F)));
        }
        vipAdapter = new VipAdapter();
        vipAdapter.bindToRecyclerView(vipList);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the coin selection to -1 makes the subscription branch the active one
                // for payment and jump urls.
                coinAdapter.setSelectedPosition(-1);
                vipAdapter.setSelectedPosition(position);
                vipList.smoothScrollToPosition(position);
                // Subscriptions hide the coin totals and show the renewal notice instead.
                totalLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);

                // The renewal text takes the price (store-formatted, or "US$" plus the discounted
                // price) and a period. The period is the plan's day count with "day" appended, so
                // 30 gives "30day", or tip_ext's tip when tip_ext is present.
                if (!TextUtils.isEmpty(vipAdapter.getItem(position).getFormatted_price())) {
                    payText.setText(getString(R.string.pay_xx, vipAdapter.getItem(position).getFormatted_price()));
                    if (vipAdapter.getItem(position).getTip_ext() == null) {
                        tipText.setText(getString(R.string.renews_tips,
                                vipAdapter.getItem(position).getFormatted_price(),
                                vipAdapter.getItem(position).getDay() + "day"));
                    } else {
                        tipText.setText(getString(R.string.renews_tips,
                                vipAdapter.getItem(position).getFormatted_price(),
                                vipAdapter.getItem(position).getTip_ext().getTip()));
                    }
                } else {
                    payText.setText(getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(vipAdapter.getItem(position).getDiscounted_price())));
                    if (vipAdapter.getItem(position).getTip_ext() == null) {
                        tipText.setText(getString(R.string.renews_tips,
                                "US$" + AppUtils.formatPrice(vipAdapter.getItem(position).getDiscounted_price()),
                                vipAdapter.getItem(position).getDay() + "day"));
                    } else {
                        tipText.setText(getString(R.string.renews_tips,
                                "US$" + AppUtils.formatPrice(vipAdapter.getItem(position).getDiscounted_price()),
                                vipAdapter.getItem(position).getTip_ext().getTip()));
                    }
                }

                // This mirrors the coin handler, except that the subscription entry of
                // buttonConfig drives the jump button.
                if (payMethod == 1 || payMethod == 2) {
                } else {
                    if (buttonConfig.getSub() != null && !TextUtils.isEmpty(buttonConfig.getSub().getJump_url())) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonText.setText(buttonConfig.getSub().getButton_name());
                        addBonusText.setVisibility(TextUtils.isEmpty(buttonConfig.getSub().getButton_tip()) ? View.GONE : View.VISIBLE);
                        addBonusText.setText(buttonConfig.getSub().getButton_tip());
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Pull-to-refresh reloads panel data, button config, balance and tips.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // "View more" hands over to the full top-up screen and closes this dialog. The sid is
        // passed there under the key "mId".
        moreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("path", EventKeys.TOP_UP_PANEL);
                AppUtils.addFromParam(map, from);
                // The sid is parsed to an int here, so the tracking JSON carries a number while
                // the intent extra below stays a string.
                map.put("short_id", Integer.parseInt(shortId));
                map.put("sindex", index);
                String extra = new Gson().toJson(map);
                trackEventWithExtra(EventKeys.CLICK, EventKeys.VIEWMORE, extra);

                // The full screen receives the extended from path and the same sid and index, and
                // the sheet finishes so only one top-up surface stays open.
                Intent intent = new Intent(TopUpDialog.this, TopUpActivity.class);
                intent.putExtra("from", from + "/" + EventKeys.TOP_UP_PANEL);
                intent.putExtra("mId", shortId);
                intent.putExtra("index", index);
                startActivity(intent);
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing logs a RECHARGE_CLOSE click with the same fields as the show-page event
                // before finishing.
                HashMap<String, Object> map = new HashMap<>();
                map.put("path", EventKeys.TOP_UP_PANEL);
                AppUtils.addFromParam(map, from);
                map.put("short_id", Integer.parseInt(shortId));
                map.put("sindex", index);
                String extra = new Gson().toJson(map);
                trackEventWithExtra(EventKeys.CLICK, EventKeys.RECHARGE_CLOSE, extra);

                finish();
            }
        });
        // Only the text view inside the jump button is clickable, not the whole buttonLayout.
        buttonText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openJumpUrl();
            }
        });
        payLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pay method 2 opens the configured jump url instead of billing when one is set
                if (payMethod == 2) {
                    // The url is chosen from the list that holds the selection. If that entry has
                    // no url, the normal billing order is placed and the handler returns before
                    // any url is opened.
                    if (coinAdapter.getSelectedPosition() != -1) {
                        if (buttonConfig.getRec() != null && !TextUtils.isEmpty(buttonConfig.getRec().getJump_url())) {
                            jumpUrl = buttonConfig.getRec().getJump_url();
                        } else {
                            startPayment();
                            return;
                        }
                    } else {
                        if (buttonConfig.getSub() != null && !TextUtils.isEmpty(buttonConfig.getSub().getJump_url())) {
                            jumpUrl = buttonConfig.getSub().getJump_url();
                        } else {
                            startPayment();
                            return;
                        }
                    }
                    // As in openJumpUrl, a launch failure is printed and otherwise ignored.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every pay method other than 2 always goes to billing.
                    startPayment();
                }
            }
        });

        // The paint flag is ORed in so existing flags such as antialiasing are kept while an
        // underline is added.
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Router opens the privacy page as an in-app web page, tagged with the web-page
                // event key.
                Router.open(TopUpDialog.this, "https://h5.streamapp.example/#/inapp/privacy", EventKeys.WEB_PAGE);
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Router.open(TopUpDialog.this, "https://h5.streamapp.example/#/inapp/terms", EventKeys.WEB_PAGE);
            }
        });

        // The page-view event is sent once per setup, after the listeners are registered and
        // before the lists are filled.
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", EventKeys.TOP_UP_PANEL);
        AppUtils.addFromParam(map, from);
        map.put("short_id", Integer.parseInt(shortId));
        map.put("sindex", index);
        String extra = new Gson().toJson(map);
        trackEvent(EventKeys.SHOWPAGE, extra);

        // The cached bean is used only when it has recharge data and a non-empty subscription
        // list; otherwise the presenter fetches and fills the same views itself.
        if (MyApplication.mBean != null && MyApplication.mBean.getRecharge() != null && MyApplication.mBean.getSubscribe() != null && MyApplication.mBean.getSubscribe().getList() != null && !MyApplication.mBean.getSubscribe().getList().isEmpty()) {
            bottomLayout.setVisibility(View.VISIBLE);
            coinAdapter.setNewData(MyApplication.mBean.getRecharge().getList());
            // Which plans survive the presenter's filter decides the layout. If none survive, the
            // first coin pack is preselected and the plan list is emptied; if any survive, the
            // first plan is shown and selected.
            ArrayList<TopUpBean.SubscribeBean.ListBean> filteredSubscribeList = TopUpPresenter.filterSubscribeItems(MyApplication.mBean.getSubscribe().getList());
            if (filteredSubscribeList.isEmpty()) {
                bottomLayout.setVisibility(View.VISIBLE);
                // Preselecting index 0 relies on the recharge list having at least one item,
                // because getItem(0) is read right after.
                coinAdapter.setSelectedPosition(0);
                totalLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                currentBonusText.setText(coinAdapter.getItem(0).getBonus() + "");
                currentCoinText.setText(coinAdapter.getItem(0).getCoins());
                if (!TextUtils.isEmpty(coinAdapter.getItem(0).getFormatted_price())) {
                    payText.setText(mContext.getString(R.string.pay_xx, coinAdapter.getItem(0).getFormatted_price()));
                } else {
                    payText.setText(mContext.getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(coinAdapter.getItem(0).getPrice())));
                }
                // Passing null empties the plan list.
                vipAdapter.setNewData(null);
            } else {
                vipAdapter.setNewData(filteredSubscribeList);
                tipText.setVisibility(View.VISIBLE);
                totalLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(vipAdapter.getItem(0).getFormatted_price())) {
                    payText.setText(getString(R.string.pay_xx, vipAdapter.getItem(0).getFormatted_price()));
                    if (vipAdapter.getItem(0).getTip_ext() == null) {
                        tipText.setText(getString(R.string.renews_tips,
                                vipAdapter.getItem(0).getFormatted_price(),
                                vipAdapter.getItem(0).getDay() + "day"));
                    } else {
                        tipText.setText(getString(R.string.renews_tips,
                                vipAdapter.getItem(0).getFormatted_price(),
                                vipAdapter.getItem(0).getTip_ext().getTip()));
                    }
                } else {
                    payText.setText(getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(vipAdapter.getItem(0).getDiscounted_price())));
                    if (vipAdapter.getItem(0).getTip_ext() == null) {
                        tipText.setText(getString(R.string.renews_tips,
                                "US$" + AppUtils.formatPrice(vipAdapter.getItem(0).getDiscounted_price()),
                                vipAdapter.getItem(0).getDay() + "day"));
                    } else {
                        tipText.setText(getString(R.string.renews_tips,
                                "US$" + AppUtils.formatPrice(vipAdapter.getItem(0).getDiscounted_price()),
                                vipAdapter.getItem(0).getTip_ext().getTip()));
                    }
                }
                // Selecting the first plan after its texts are set mirrors a click on position 0,
                // without the scroll or button update.
                vipAdapter.setSelectedPosition(0);
            }
        } else {
            // The presenter is handed every view it must populate, so the cached path above and
            // this path leave the panel in the same visible state.
            presenter.loadPanelConfig("panel", coinAdapter, vipAdapter, refreshLayout, loadingView, payText, bottomLayout, totalLayout, currentCoinText, currentBonusText, tipText);
        }

        // Button config, balance and tips are fetched on both paths. The button config result
        // comes back through showButtonConfig.
        presenter.loadButtonConfig();
        presenter.loadUserInfo(balanceText, bonusText);

        // Setup always uses the plain Android tips key; loadData below picks between two keys.
        // Locally configured HTML is rendered with clickable links, and an empty value makes the
        // presenter fetch tips into tipsText.
        if (TextUtils.isEmpty(MyApplication.getInstance().getConf().getTop_up_tips_android())) {
            presenter.loadTopUpTips(tipsText);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(MyApplication.getInstance().getConf().getTop_up_tips_android()));
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * A full reload for pull-to-refresh and the "heart" resume event: it always goes through the
     * presenter, never the cached bean, and repeats the button, balance and tips requests.
     */
    public void loadData() {
        presenter.loadPanelConfig("panel", coinAdapter, vipAdapter, refreshLayout, loadingView, payText, bottomLayout, totalLayout, currentCoinText, currentBonusText, tipText);
        presenter.loadButtonConfig();
        presenter.loadUserInfo(balanceText, bonusText);

        // The free-style flag chooses between the two tip keys. An empty value for the chosen key
        // falls back to a server fetch.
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

    /**
     * Only the base teardown runs here; this class releases nothing of its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
