package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.gson.JsonObject;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.NewHomeAdapter;
import com.video.oneshort.dialog.SpecialOfferDialog;
import com.video.oneshort.widget.CoinView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.RatingDialog;
import rx.Subscription;
import server.Store;
import utils.PrefsUtils;

/**
 * A store purchase reaching the app (J4) and the main screen's answer to it (J24, J25): the
 * billing stand-in is switched to paid by this test only. The first top-up offer after leaving
 * the player, with its floating badge (J27, J8).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseResultTest extends AppTestSupport {

    private final JsonObject rateConfig = server.catalogue().section("rate_config");

    @Before
    public void freshBus() {
        resetBus();
    }

    @After
    public void unpaid() {
        BillingClient.testPurchasesPaid = false;
        MyApplication.FirstRechargeBean = null;
        server.catalogue().setSection("rate_config", rateConfig);
    }

    @Test
    public void anOwnedSubscriptionIsAcknowledgedAndReportedWhenTheMainScreenResumes() {
        BillingClient.testPurchasesPaid = true;
        MainActivity main = startApp();
        // bought while no screen listens: the next main screen finds it among the owned purchases
        resetBus();
        buy(main, "vip_pass.weekly_499.yearly_4999", BillingClient.ProductType.SUBS, "subscribe", "11");
        settle();
        Robolectric.buildActivity(MainActivity.class).setup();
        // J23: acknowledged, its order reported to the server (the user is VIP) and kept
        waitFor(() -> MyApplication.getOrderId().startsWith("GPA.TEST-"));
        assertTrue(server.store().userByTuid(PrefsUtils.getString("tuid")).isVip());
        List<Purchase> owned = new ArrayList<>();
        MyApplication.getInstance().getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), (result, list) -> owned.addAll(list));
        waitFor(() -> !owned.isEmpty());
        assertTrue(owned.get(0).isAcknowledged());
    }

    private static boolean reported(String name) {
        for (Store.Event e : server.store().events()) {
            if (name.equals(e.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paidPurchasesArePostedAndTheMainScreenAsksForARating() {
        BillingClient.testPurchasesPaid = true;
        JsonObject rate = rateConfig.deepCopy();
        rate.addProperty("self_switch", true);
        server.catalogue().setSection("rate_config", rate);
        MyApplication.setInAppAlready();
        MainActivity main = startApp();
        List<RxBusBean> posted = new ArrayList<>();
        Subscription bus = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(b -> {
            if (b.getKey().startsWith("buy_")) {
                posted.add(b);
            }
        });

        // J4: a coin pack is posted as buy_coin with its Purchase
        buy(main, "coins_100", BillingClient.ProductType.INAPP, "recharge", "1");
        waitFor(() -> posted.size() == 1);
        assertEquals("buy_coin", posted.get(0).getKey());
        assertEquals("coins_100", ((Purchase) posted.get(0).getValue()).getProducts().get(0));
        // J24, J25: the buyer is remembered and asked for a rating; 5 stars go to the store
        assertEquals(MyApplication.getUId(), PrefsUtils.getString("buy_success"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.tv_submit).performClick();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.rating)).setRating(5f);
        rating.findViewById(R.id.tv_submit).performClick();
        Intent store = null;
        for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
            store = Intent.ACTION_VIEW.equals(i.getAction()) ? i : store;
        }
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        waitFor(() -> reported("app_rate"));

        // J4, J24: a subscription is posted as buy_success; its order is reported and kept
        buy(main, "vip_pass.weekly_499.yearly_4999", BillingClient.ProductType.SUBS, "subscribe", "11");
        waitFor(() -> posted.size() == 2);
        bus.unsubscribe();
        assertEquals("buy_success", posted.get(1).getKey());
        Purchase purchase = (Purchase) posted.get(1).getValue();
        waitFor(() -> purchase.getOrderId().equals(MyApplication.getOrderId()));
    }

    /** A reported purchase whose store product isn't its order's is refused: nothing credited, nothing kept. */
    @Test
    public void aPurchaseOfAnotherProductThanItsOrderIsNotCredited() {
        BillingClient.testPurchasesPaid = true;
        MainActivity main = startApp();
        buy(main, "coins_100", BillingClient.ProductType.INAPP, "subscribe", "11");
        waitFor(() -> "Purchase not verified".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Store.User user = server.store().userByTuid(PrefsUtils.getString("tuid"));
        assertFalse(user.isVip() || user.getCoins() > 0 || user.isPaidEver());
        assertEquals("pending", server.store().orders().get(0).getStatus());
        assertFalse(MyApplication.getOrderId().startsWith("GPA.TEST-"));
    }

    /** J27, J8: leaving the player brings the first top-up offer and its floating badge. */
    @Test
    public void leavingThePlayerBringsTheOfferBadge() {
        MyApplication.setInAppAlready();
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.rv_list);
        NewHomeAdapter home = (NewHomeAdapter) list.getAdapter();
        int row = 0;
        while (home.getItem(row).getItemType() != 5) {
            row++;
        }
        list.scrollToPosition(row);
        settle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        VideoPlayActivity player = launchNext(VideoPlayActivity.class);
        player.getOnBackPressedDispatcher().onBackPressed();
        settle();
        player.getOnBackPressedDispatcher().onBackPressed();
        nextStartedIntent(SpecialOfferDialog.class);
        // J8: the badge shows the offer on the main screen; a tap opens the offer again
        ViewGroup content = main.findViewById(android.R.id.content);
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof CoinView);
        CoinView badge = (CoinView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(server.catalogue().section("first_recharge").getAsJsonObject("tip_ext").get("cue_word").getAsString(),
                ((TextView) badge.findViewById(R.id.tv_percent)).getText().toString());
        badge.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
        nextStartedIntent(SpecialOfferDialog.class);
    }
}
