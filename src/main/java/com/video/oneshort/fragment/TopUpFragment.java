/*
 * Shows a dismissible top-up panel for one item, offering coin packs in a two-column grid and VIP
 * subscriptions in a list. newInstance packs the item's price, id, position and entry path into
 * the fragment arguments, and initViews reads them back, wires the views and subscribes to
 * purchase results on the RxBus. loadData then gives the views and both adapters to
 * TopUpPresenter, which fills them and creates orders when an item is tapped. Every user action,
 * and the panel being shown, is logged with the same base parameters: path, from, short_id and
 * sindex.
 */
package com.video.oneshort.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.adapter.CoinAdapter;
import com.video.oneshort.adapter.VipAdapter;
import com.video.oneshort.common.base.BaseBottomFragment;
import com.video.oneshort.model.ButtonConfig;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.model.TopUpBean;

import utils.AppUtils;
import constants.EventKeys;

import app.presenter.ButtonConfigView;
import app.presenter.TopUpPresenter;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class TopUpFragment extends BaseBottomFragment<ButtonConfigView, TopUpPresenter> implements ButtonConfigView {

    private CoinAdapter coinAdapter;
    private ImageView btn_clone;
    private VipAdapter vipAdapter;
    private RecyclerView rv_coin;
    private RecyclerView rv_vip;
    private TextView tv_num;
    private TextView tv_note;
    private TextView tv_more;
    private CheckBox cb;
    /**
     * Position passed through newInstance, sent as "sindex" with every tracked event.
     */
    public int index;
    /**
     * Kept as a string and parsed with Integer.parseInt at each event, so an id that is not
     * numeric throws NumberFormatException when that event is built.
     */
    private String shortId;
    public String from;

    /**
     * Holds the fragment most recently built by newInstance; each call replaces it.
     */
    public static TopUpFragment instance;
    /**
     * Only the fee's price is kept from listBean; the arguments Bundle carries it, along with the
     * other values, into initViews.
     */
    public static TopUpFragment newInstance(ShortBean.ListBean listBean, int index, String from) {
        instance = new TopUpFragment();
        Bundle args = new Bundle();
        args.putInt("price", listBean.getFee().getPrice());
        args.putInt("index", index);
        args.putString("sid", listBean.getShort_id());
        args.putString("from", from);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.top_up_fragment;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {

        // Report completed purchases made from this panel, then close it
        Subscription bus = RxBus.getDefault().toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        // The key decides the logged item: "buy_success" is logged as a VIP
                        // purchase and "buy_coin" as a coin purchase. Both use the order id of the
                        // Purchase carried as the value, and both close the panel.
                        if (TextUtils.equals("buy_success", rxBusBean.getKey())) {
                            Purchase p = (Purchase) rxBusBean.getValue();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("path", EventKeys.PATH_PANEL);
                            AppUtils.addFromParam(params, from);
                            params.put("short_id", Integer.parseInt(shortId));
                            params.put("sindex", index);
                            params.put("source", "panel");
                            params.put("order_id", p.getOrderId());
                            trackEventWithExtra(EventKeys.EVENT_PURCHASE, EventKeys.ITEM_VIP, new Gson().toJson(params));
                            dismiss();
                        }
                        if (TextUtils.equals("buy_coin", rxBusBean.getKey())) {
                            Purchase p = (Purchase) rxBusBean.getValue();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("path", EventKeys.PATH_PANEL);
                            AppUtils.addFromParam(params, from);
                            params.put("short_id", Integer.parseInt(shortId));
                            params.put("sindex", index);
                            params.put("source", "panel");
                            params.put("order_id", p.getOrderId());
                            trackEventWithExtra(EventKeys.EVENT_PURCHASE, EventKeys.ITEM_COIN, new Gson().toJson(params));
                            dismiss();
                        }
                    }
                });
        // The subscription is kept only in the RxManager, so dropping this line would leave no
        // reference through which to unsubscribe it.
        apiHelper.getRxManager().add(bus);
        // The price is only displayed in tv_note and is not used anywhere else in the fragment.
        int price = getArguments().getInt("price");
        index = getArguments().getInt("index");
        shortId = getArguments().getString("sid");
        from = getArguments().getString("from");
        tv_note = v.findViewById(R.id.tv_note);
        tv_note.setText(String.valueOf(price));
        tv_num = v.findViewById(R.id.tv_worth_num);
        tv_more = v.findViewById(R.id.tv_more_top_up);
        btn_clone = v.findViewById(R.id.btn_clone);
        rv_coin = v.findViewById(R.id.rv_coin);
        rv_vip = v.findViewById(R.id.rv_vip);
        cb = v.findViewById(R.id.cb);
        // Coins use a grid with two columns, while VIP plans below use a single vertical list.
        rv_coin.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        coinAdapter = new CoinAdapter();
        coinAdapter.bindToRecyclerView(rv_coin);
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is created first, tagged through the JSON extra as coming from the
                // panel. Then the VIP selection is cleared with -1 and this coin is marked, so
                // only one item across both lists looks selected. Both adapters are refreshed
                // because both selections changed.
                presenter.createRechargeOrder((TopUpBean.RechargeBean.ListBean) coinAdapter.getItem(position), "{\"recharge_from\":\"panel\"}");
                vipAdapter.setSelectedPosition(-1);
                coinAdapter.setSelectedPosition(position);
                coinAdapter.notifyDataSetChanged();
                vipAdapter.notifyDataSetChanged();
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", EventKeys.PATH_PANEL);
                AppUtils.addFromParam(params, from);
                params.put("short_id", Integer.parseInt(shortId));
                params.put("sindex", index);
                // The tracked product id comes from the same tapped item that was passed to
                // createRechargeOrder.
                params.put("pay_platform_product_id", ((TopUpBean.RechargeBean.ListBean) coinAdapter.getItem(position)).getPay_platform_product_id());
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ITEM_COIN, new Gson().toJson(params));
            }
        });
        rv_vip.setLayoutManager(new LinearLayoutManager(getActivity()));
        vipAdapter = new VipAdapter();
        vipAdapter.bindToRecyclerView(rv_vip);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirrors the coin handler: a subscription order is created, and any coin
                // selection is cleared so the single-selection rule holds across the two lists.
                presenter.createSubscribeOrder((TopUpBean.SubscribeBean.ListBean) vipAdapter.getItem(position), "{\"recharge_from\":\"panel\"}");
                coinAdapter.setSelectedPosition(-1);
                vipAdapter.setSelectedPosition(position);
                coinAdapter.notifyDataSetChanged();
                vipAdapter.notifyDataSetChanged();
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", EventKeys.PATH_PANEL);
                AppUtils.addFromParam(params, from);
                params.put("short_id", Integer.parseInt(shortId));
                params.put("sindex", index);
                params.put("pay_platform_product_id", ((TopUpBean.SubscribeBean.ListBean) vipAdapter.getItem(position)).getPay_platform_product_id());
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ITEM_VIP, new Gson().toJson(params));
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checkbox state is forwarded; the presenter receives the checkbox itself
                // through bindViews in loadData.
                presenter.onCheckChanged(isChecked);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", EventKeys.PATH_PANEL);
                AppUtils.addFromParam(params, from);
                params.put("short_id", Integer.parseInt(shortId));
                params.put("sindex", index);
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ITEM_TOP_UP, new Gson().toJson(params));
                Intent intent = new Intent(getContext(), TopUpActivity.class);
                // The entry path is extended with the panel path, so the activity's own events
                // show both steps. If from were null, string concatenation would yield "null/"
                // followed by the panel path.
                intent.putExtra("from", from + "/" + EventKeys.PATH_PANEL);
                startActivity(intent);
                // The panel closes after the full top-up screen is started, so the two are not
                // left open together.
                dismiss();
            }
        });
        btn_clone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", EventKeys.PATH_PANEL);
                AppUtils.addFromParam(params, from);
                params.put("short_id", Integer.parseInt(shortId));
                params.put("sindex", index);
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ITEM_CLOSE, new Gson().toJson(params));
                // Closing is logged under ITEM_CLOSE before dismiss, while the base parameters are
                // still readable.
                dismiss();
            }
        });
        // The show event is logged once for each initViews call, using trackEvent without an item
        // key, unlike the click and purchase events.
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", EventKeys.PATH_PANEL);
        AppUtils.addFromParam(params, from);
        params.put("short_id", Integer.parseInt(shortId));
        params.put("sindex", index);
        trackEvent(EventKeys.EVENT_SHOW, new Gson().toJson(params));
    }

    /**
     * Depends on getView() being non-null, so it only works once the view exists. bindViews runs
     * first, handing over the worth count view and the checkbox before the panel configuration is
     * requested.
     */
    @Override
    public void loadData() {
        presenter.bindViews(tv_num, cb);
        View v = getView();
        // The "panel" key matches the recharge_from value sent with orders. The remaining
        // arguments are the loading, pay, bottom, total, current coin, bonus and tip views that
        // the presenter updates.
        presenter.loadPanelConfig("panel", coinAdapter, vipAdapter, null, v.findViewById(R.id.loading), v.findViewById(R.id.tv_pay),
                v.findViewById(R.id.ll_bottom), v.findViewById(R.id.ll_total), v.findViewById(R.id.tv_current_coin),
                v.findViewById(R.id.tv_current_bonus), v.findViewById(R.id.tv_tip));
    }

    /**
     * The panel has no configurable button, so a loaded configuration is not shown.
     */
    @Override
    public void showButtonConfig(ButtonConfig buttonConfig) {
    }

    /**
     * The presenter shares apiHelper with this fragment, the same helper whose RxManager holds the
     * purchase subscription.
     */
    @Override
    protected TopUpPresenter createPresenter() {
        return new TopUpPresenter(getActivity(), apiHelper);
    }

}
