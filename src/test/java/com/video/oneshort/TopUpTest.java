/*
 * Robolectric tests that drive the app's coin top-up and subscription screens against the
 * in-process server store, checking shown texts, recorded orders and events, and user balances.
 * Small static helpers find views, click recycler rows or visible text, and read the newest order
 * or the logged events from the store. Purchases stay unpaid by default. The paid tests set
 * BillingClient.testPurchasesPaid and route RxJava IO through one thread. The @After method
 * reverts both and destroys every activity BaseAppManager still holds, because the static bus
 * would otherwise keep their listeners alive into the next test.
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.demo.hjj.library.base.BaseAppManager;
import com.google.gson.Gson;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SubscribeActivity;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.activity.TopUpDialog;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.dialog.SpecialOfferDialog;
import com.video.oneshort.fragment.TopUpFragment;
import com.video.oneshort.model.ButtonConfig;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.widget.CoinView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import constants.EventKeys;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.Store;

/**
 * Top-up and subscribe (J66–J75): the top-up centre from Mine, the panel from a locked episode,
 * the first-recharge offer after leaving the player and from its badge, the subscribe upsell, and
 * purchases: unpaid (the billing stand-in's answer) and paid (switched on by the test only).
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest extends AppTestSupport {

    /**
     * Runs after every test, including failed ones, so the next test starts unpaid, on the default
     * IO scheduler and with no activities left over.
     */
    @After
    @SuppressWarnings("unchecked")
    public void unpaid() throws Exception {
        // The flag is static, so a paid test would otherwise make every later test's purchases
        // succeed.
        BillingClient.testPurchasesPaid = false;
        // Passing null removes the hook, so the single-thread scheduler that the paid tests
        // install stops being used.
        RxJavaHooks.setOnIOScheduler(null);
        // Activities left open would keep their bus listeners (the bus is static) into the next test.
        Field f = BaseAppManager.class.getDeclaredField("activities");
        f.setAccessible(true);
        // The loop walks a copy, so the manager's own list may change during the destroy callbacks
        // without breaking it.
        List<Activity> open = new ArrayList<>((List<Activity>) f.get(BaseAppManager.getInstance()));
        // Invoking the hidden performDestroy runs the destroy lifecycle, and with it any
        // unsubscribe done there, without needing an ActivityController for each activity.
        Method destroy = Activity.class.getDeclaredMethod("performDestroy");
        destroy.setAccessible(true);
        // Walks from the end of the list, so activities later in the list are destroyed before
        // earlier ones.
        for (int i = open.size() - 1; i >= 0; i--) {
            // Activities already destroyed are skipped, so no onDestroy runs twice.
            if (!open.get(i).isDestroyed()) {
                destroy.invoke(open.get(i));
            }
        }
        // Drops the references, including to destroyed activities, so the next test's manager
        // starts empty.
        BaseAppManager.getInstance().clear();
    }

    /**
     * Integer.parseInt throws NumberFormatException when no user id is stored, so this works only
     * after startApp has logged the device in.
     */
    private static Store.User user() {
        return server.store().user(Integer.parseInt(MyApplication.getUId()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickItem(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so the
        // click waits for that.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static int count(Activity a, int recyclerId) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
        // Reports 0 while the adapter is unset, so waitFor conditions can poll before the list is
        // built.
        return ad == null ? 0 : ad.getItemCount();
    }

    /** Clicks the nearest clickable view around the visible text. */
    private static boolean clickText(View v, String text) {
        // A hidden view ends the search of its whole subtree, so text under a GONE or INVISIBLE
        // parent is never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters of the CharSequence, so styled text still matches,
        // but only the whole text does: "Harbour" alone would not match "Harbour Lights".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            // Climbs to the first clickable ancestor, e.g. a plain title TextView inside a
            // clickable row clicks the row; with none it ends at the top view.
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            // performClick returns true only when a click listener ran, so callers polling with
            // waitFor retry until the view is actually wired.
            return c.performClick();
        }
        // Depth first, child by child: the first matching view found wins and stops the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TopUpActivity topUpFromMine(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> main.findViewById(R.id.tv_top_up) != null && main.findViewById(R.id.tv_top_up).isShown());
        main.findViewById(R.id.tv_top_up).performClick();
        TopUpActivity top = launchNext(TopUpActivity.class);
        // Four coin packs in rv_list2 and a hidden loading view mean the catalogue request has
        // finished and been shown.
        waitFor(() -> count(top, R.id.rv_list2) == 4 && top.findViewById(R.id.loading).getVisibility() == View.GONE);
        settle();
        return top;
    }

    private static VideoPlayActivity openDrama(MainActivity main) {
        // Retries until the title is both on screen and clickable, since the home feed loads
        // asynchronously.
        waitFor(() -> clickText(main.getWindow().getDecorView(), "Harbour Lights"));
        return launchNext(VideoPlayActivity.class);
    }

    private static Store.Order lastOrder() {
        List<Store.Order> orders = server.store().orders();
        // Takes the last order in the store's list as the newest one; null while no order exists.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    private static boolean event(String path) {
        for (Store.Event e : server.store().events()) {
            // Matches on the raw JSON text of the event's param, so the path must appear exactly
            // as "path":"value" with no spacing.
            if (e.getParam() != null && e.getParam().contains("\"path\":\"" + path + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** J69 centre from Mine, J70 choose a pack, J71 pay (unpaid: nothing credited), J72, J75. */
    @Test
    public void topUpCentreFromMineUnpaid() {
        TopUpActivity top = topUpFromMine(startApp());
        List<String> texts = visibleTexts(top.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(top.getString(R.string.top_up)));
        // A new user starts with a balance of 0 coins and two subscription plans in rv_list1.
        assertEquals("0", text(top, R.id.tv_coin));
        assertEquals(2, count(top, R.id.rv_list1));
        assertTrue(texts.toString(), texts.contains("$1.00") && texts.contains("$15.00"));
        // Before any click, the selected item is priced $4.99.
        assertEquals("Pay $4.99", text(top, R.id.tv_pay));
        assertTrue(text(top, R.id.tv_tips).startsWith("Coins unlock episodes"));
        assertTrue(event(EventKeys.PAGE_TOP_UP));
        assertEquals(View.GONE, top.findViewById(R.id.rl_button).getVisibility()); // J72: no web-pay URL

        // Selecting the pack at index 1 updates the pay button and the coin and bonus preview:
        // $3.00 for 300 coins plus 50 bonus.
        clickItem(top, R.id.rv_list2, 1);
        assertEquals("Pay $3.00", text(top, R.id.tv_pay));
        assertEquals("300", text(top, R.id.tv_current_coin));
        assertEquals("50", text(top, R.id.tv_current_bonus));

        // With unpaid purchases the order is recorded as pending, and neither coins nor VIP are
        // granted.
        top.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> lastOrder() != null);
        settle();
        Store.Order order = lastOrder();
        assertEquals("recharge", order.getType());
        // The pack at index 1 is product id "2" in the catalogue the test server serves.
        assertEquals("2", order.getProductId());
        assertTrue(order.getExt().contains("coins_300"));
        assertEquals("pending", order.getStatus());
        assertEquals(0, user().getCoins());
        assertFalse(user().isVip());
        assertEquals("0", text(top, R.id.tv_coin));

        // J72 with a web-pay URL in the button config (the catalogue has none): the button opens it.
        top.showButtonConfig(new Gson().fromJson("{\"rec\":{\"button_name\":\"Web\",\"jump_url\":\"https://pay.example/rec\"},"
                + "\"sub\":{\"button_name\":\"Web\",\"jump_url\":\"https://pay.example/sub\"}}", ButtonConfig.class));
        // A config with a jump URL makes the web-pay row visible; its button opens that URL
        // through ACTION_VIEW.
        assertEquals(View.VISIBLE, top.findViewById(R.id.rl_button).getVisibility());
        top.findViewById(R.id.tv_button).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pay.example/rec", view.getDataString());
        // Only the subscription has a web-pay button (shown to a user without free VIP) while a
        // coin pack is selected: the button opens it.
        top.showButtonConfig(new Gson().fromJson("{\"sub\":{\"button_name\":\"Web\",\"jump_url\":\"https://pay.example/sub\"}}", ButtonConfig.class));
        // With only "sub" configured, the button opens the subscription URL even though a coin
        // pack is selected.
        top.findViewById(R.id.tv_button).performClick();
        assertEquals("https://pay.example/sub", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        top.findViewById(R.id.tv_record).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity pops starts in order, and earlier starts are still queued, so the
        // loop skips them until the record screen's intent.
        while (next != null && !next.getComponent().getClassName().endsWith("RecordActivity")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    /** J66 panel from a locked episode with no coins; J73 "more" carries the short to the centre. */
    @Test
    public void panelFromLockedEpisodeThenMore() {
        VideoPlayActivity player = openDrama(startApp());
        ViewPager2 pager = player.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 10);
        // Index 3 is episode 4, the first episode the server charges for; with 0 coins, jumping to
        // it opens the top-up panel.
        pager.setCurrentItem(3, false);
        TopUpDialog panel = launchNext(TopUpDialog.class);
        waitFor(() -> count(panel, R.id.rv_list2) == 4 && count(panel, R.id.rv_list1) == 2);
        // The panel shows the episode's price of 30 against a balance of 0.
        assertEquals("30", text(panel, R.id.tv_price));
        assertEquals("0", text(panel, R.id.tv_balance));
        assertTrue(event(EventKeys.TOP_UP_PANEL));
        assertTrue(server.store().user(Integer.parseInt(MyApplication.getUId())).getUnlocked(101).isEmpty());

        // "More" finishes the panel and opens the centre with the short's id 101 as the "mId"
        // extra.
        panel.findViewById(R.id.tv_more).performClick();
        assertTrue(panel.isFinishing());
        TopUpActivity top = launchNext(TopUpActivity.class);
        assertEquals("101", top.getIntent().getStringExtra("mId"));
        waitFor(() -> count(top, R.id.rv_list1) == 2);
        settle();
        // The centre's default selection here is a subscription, so the order is of type subscribe
        // and its ext carries the short id as nid.
        top.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> lastOrder() != null);
        assertEquals("subscribe", lastOrder().getType());
        assertTrue(lastOrder().getExt(), lastOrder().getExt().contains("\"nid\":\"101\""));
    }

    /** J27/J67 offer after leaving the player (unpaid buy, close); J8 badge reopens it. */
    @Test
    public void firstRechargeOfferAfterPlayerAndFromBadge() {
        MainActivity main = startApp();
        VideoPlayActivity player = openDrama(main);
        player.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // The offer dialog comes up on the second back press, after the first one's effects have
        // settled.
        player.getOnBackPressedDispatcher().onBackPressed();
        SpecialOfferDialog offer = launchNext(SpecialOfferDialog.class);
        List<String> texts = visibleTexts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("300"));
        offer.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> lastOrder() != null);
        settle();
        // The first-recharge offer buys product id "9"; unpaid, it stays pending with 0 coins.
        assertEquals("9", lastOrder().getProductId());
        assertEquals("pending", lastOrder().getStatus());
        assertEquals(0, user().getCoins());
        offer.findViewById(R.id.iv_close).performClick();
        assertTrue(offer.isFinishing());

        // The badge is found by its class, by walking the whole window's views.
        CoinView badge = find(main.getWindow().getDecorView(), CoinView.class);
        assertNotNull(badge);
        assertTrue(badge.isShown());
        // A down and up pair 50 ms apart at (10,10) goes through the badge's own touch handling,
        // not performClick, and the badge then reopens the offer.
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        launchNext(SpecialOfferDialog.class);
    }

    /**
     * Depth-first search that returns v itself when it already has the type, otherwise the first
     * match among its descendants, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * J74 with the stand-in switched to paid: a coin pack credits the user (reported by the app)
     * and the balances reload; a weekly VIP opens the VIP page; then the weekly plan, filtered out
     * for that Google VIP, is neither listed nor priced.
     */
    @Test
    public void paidPurchasesCreditTheUser() {
        // One IO thread: requests reach the server in the order the app sends them.
        rx.Scheduler one = Schedulers.from(Executors.newSingleThreadExecutor());
        // The hook ignores the default scheduler it is given and returns the single-thread one for
        // every IO subscription.
        RxJavaHooks.setOnIOScheduler(s -> one);
        BillingClient.testPurchasesPaid = true;
        MainActivity main = startApp();
        TopUpActivity top = topUpFromMine(main);
        // Pack 0 is 100 coins; the first wait sees the server credit them, the second waits for
        // the reloaded balance on screen.
        clickItem(top, R.id.rv_list2, 0);
        top.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> user().getCoins() == 100);
        waitFor(() -> "100".equals(text(top, R.id.tv_coin)));
        assertEquals("paid", lastOrder().getStatus());
        assertEquals(top.getString(R.string.success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The first plan is the weekly VIP; once it is paid, the centre finishes and a
        // WebViewActivity start is queued behind earlier ones.
        clickItem(top, R.id.rv_list1, 0);
        top.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> user().isVip());
        waitFor(top::isFinishing);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (web != null && !web.getComponent().getClassName().endsWith("WebViewActivity")) {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(web);

        TopUpActivity again = topUpFromMine(main);
        // For a user who is now VIP the weekly plan is filtered out: one plan remains, $4.99
        // disappears and the default price becomes $49.99.
        waitFor(() -> count(again, R.id.rv_list1) == 1);
        settle();
        List<String> texts = visibleTexts(again.getWindow().getDecorView());
        assertFalse(texts.toString(), texts.toString().contains("4.99"));
        assertEquals("Pay $49.99", text(again, R.id.tv_pay));
    }

    /** J74 panel: a paid coin pack bought from a locked episode's panel is credited, closes it and reopens the player. */
    @Test
    public void paidPanelPurchaseReopensPlayer() {
        rx.Scheduler one = Schedulers.from(Executors.newSingleThreadExecutor());
        RxJavaHooks.setOnIOScheduler(s -> one);
        BillingClient.testPurchasesPaid = true;
        VideoPlayActivity player = openDrama(startApp());
        ViewPager2 pager = player.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 10);
        pager.setCurrentItem(3, false);
        TopUpDialog panel = launchNext(TopUpDialog.class);
        waitFor(() -> count(panel, R.id.rv_list2) == 4);
        // Pack 0 again credits 100 coins; the panel then finishes and reopens the player for short
        // 101.
        clickItem(panel, R.id.rv_list2, 0);
        panel.findViewById(R.id.rl_pay).performClick();
        waitFor(panel::isFinishing);
        VideoPlayActivity again = launchNext(VideoPlayActivity.class);
        assertEquals("101", again.getIntent().getStringExtra("id"));
        // Credited 100, then the player's own buy_coin reaction unlocks episode 4 for 30.
        waitFor(() -> user().getUnlocked(101).contains(4));
        assertEquals("paid", lastOrder().getStatus());
        // 100 credited minus the 30 that unlocking episode 4 costs leaves 70 coins.
        assertEquals(70, user().getCoins());
    }

    /** J68 upsell after closing the player's banner ad: Subscribe opens the top-up panel; J73 close. */
    @Test
    public void subscribeUpsellOpensPanel() {
        MainActivity main = startApp();
        // The banner ad shows only when both the config switch and the global SHOW_AD flag are on.
        MyApplication.getInstance().getConf().setAndroid_detail_ad_switch(true);
        MyApplication.SHOW_AD = true;
        VideoPlayActivity player = openDrama(main);
        waitFor(() -> player.findViewById(R.id.rl_ad).getVisibility() == View.VISIBLE);
        // Closing the banner ad opens the subscribe upsell; its Subscribe button finishes it and
        // opens the panel at the same episode price of 30.
        player.findViewById(R.id.iv_close_ad).performClick();
        SubscribeActivity sub = launchNext(SubscribeActivity.class);
        sub.findViewById(R.id.tv_sub).performClick();
        assertTrue(sub.isFinishing());
        TopUpDialog panel = launchNext(TopUpDialog.class);
        assertEquals("30", text(panel, R.id.tv_price));
        panel.findViewById(R.id.iv_close).performClick();
        assertTrue(panel.isFinishing());
    }

    /** TopUpFragment: nothing in the app opens it; launched directly it shows price, balance, and packs and plans at store prices. */
    @Test
    public void topUpFragmentOpensWhenLaunchedDirectly() {
        MainActivity main = startApp();
        // Short 101, whose paid episodes start at 4 at a price of 30: the same fee the player
        // uses.
        ShortBean.ListBean bean = new Gson().fromJson("{\"short_id\":\"101\",\"fee\":{\"start\":4,\"price\":30}}",
                ShortBean.ListBean.class);
        TopUpFragment.newInstance(bean, 4, "test").show(main.getSupportFragmentManager(), "top_up");
        settle();
        // The fragment is read through its static instance field, which holds the view once it has
        // been shown and settled.
        View v = TopUpFragment.instance.getView();
        assertNotNull(v);
        assertEquals("30", ((TextView) v.findViewById(R.id.tv_note)).getText().toString());
        assertEquals("0", ((TextView) v.findViewById(R.id.tv_worth_num)).getText().toString());
        // Four coin packs and two VIP plans are listed once the catalogue arrives; prices come
        // from the store's product details.
        waitFor(() -> ((RecyclerView) v.findViewById(R.id.rv_coin)).getAdapter().getItemCount() == 4
                && ((RecyclerView) v.findViewById(R.id.rv_vip)).getAdapter().getItemCount() == 2);
        settle();
        List<String> texts = visibleTexts(v);
        assertTrue(texts.toString(), texts.contains("$1.00") && texts.contains("$4.99") && texts.contains("Pay $4.99"));
        // The check box is toggled, then the close button dismisses the fragment, so after
        // settling it is no longer added.
        v.findViewById(R.id.cb).performClick();
        v.findViewById(R.id.btn_clone).performClick();
        settle();
        assertFalse(TopUpFragment.instance.isAdded());
    }
}
