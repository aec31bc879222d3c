package com.video.oneshort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.JsonParser;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import utils.PrefsUtils;

/**
 * Runs the app as Android runs it, against the local backend replacement: the server starts once
 * per test class on a free loopback port and the app's base-URL setting points at it.
 */
public abstract class AppTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("api.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and waits for background work) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets queued work and answers that are already on their way arrive. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, launched through its intent. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, nextStartedIntent(type)).setup();
        settle();
        return controller.get();
    }

    /**
     * The launcher screen, then the main screen it opens once logged in. The splash is not made
     * visible: it holds the system splash on screen (redrawing every frame) until it moves on.
     */
    public static MainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        return launchNext(MainActivity.class);
    }

    /** The texts of the visible text views below a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The next started activity intent for this class (others started before it are skipped). */
    public static Intent nextStartedIntent(Class<?> type) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    /** Delivers an intent to a running activity as Android does for singleTask (onNewIntent). */
    public static void deliverNewIntent(Activity activity, Intent intent) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(activity, intent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /**
     * A fresh app-wide event bus: the bus outlives a test's application, so listeners of screens
     * an earlier test left open would otherwise still hear (and could stop) this test's events.
     */
    public static void resetBus() {
        try {
            java.lang.reflect.Field bus = com.demo.hjj.library.http.RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(com.demo.hjj.library.http.RxBus.getDefault(),
                    new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create()));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls the test server directly as the user with this token (form fields key, value, ...),
     * as another of the user's devices would; returns the reply body.
     */
    public static String apiPost(String token, String path, String... form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl().replaceAll("/$", "") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(form[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Buys a store product (test code only: the billing stand-in must be switched to paid) in the billing flow of a server order (type, product id) made first. */
    public static void buy(Activity main, String product, String type, String orderType, String orderProduct) {
        String order = JsonParser.parseString(apiPost(PrefsUtils.getString("token"), "/api/vip/order-create",
                "type", orderType, "product_id", orderProduct)).getAsJsonObject().getAsJsonObject("data").get("order_num").getAsString();
        BillingClient client = MyApplication.getInstance().getBillingClient();
        List<ProductDetails> found = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(product).setProductType(type).build())).build(),
                (result, details) -> found.addAll(details.getProductDetailsList()));
        waitFor(() -> !found.isEmpty());
        client.launchBillingFlow(main, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(found.get(0)).build()))
                .setObfuscatedProfileId(order).build());
    }

    /** Taps the "drama" row (item type 5) of the home feed and returns the player it opens. */
    public static com.video.oneshort.activity.VideoPlayActivity openDramaFromHome(Activity main) {
        final androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((View) findById(main.getWindow().getDecorView(), R.id.rl_bottom_bg, true));
        com.video.oneshort.adapter.NewHomeAdapter adapter = (com.video.oneshort.adapter.NewHomeAdapter) list.getAdapter();
        int row = 0;
        while (adapter.getItem(row).getItemType() != 5) {
            row++;
        }
        list.scrollToPosition(row);
        settle();
        findById(list.findViewHolderForAdapterPosition(row).itemView, R.id.rl_bottom_bg, false).performClick();
        return launchNext(com.video.oneshort.activity.VideoPlayActivity.class);
    }

    /**
     * The first view with this id below a view (or, with home, the home feed list, the
     * RecyclerView whose adapter is the home adapter; the id is then unused).
     */
    public static View findById(View view, int id, boolean home) {
        if (home ? view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof com.video.oneshort.adapter.NewHomeAdapter
                : view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id, home);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
