/* Stand-in for Google Play Billing 8 (not available here): connects, gives product details with prices, purchases end unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The billing client. Every answer comes on the main looper.
 * - startConnection: connected, onBillingSetupFinished(OK) (unless a test set testSetupResponseCode).
 * - queryProductDetailsAsync: OK with one ProductDetails per requested product, in request order,
 *   priced by the rule in ProductDetails (whether connected or not).
 * - queryPurchasesAsync: OK with the purchases of that type made while testPurchasesPaid is set
 *   (none otherwise: nothing is owned).
 * - acknowledgePurchase: OK; the owned purchase of that token is acknowledged.
 * - launchBillingFlow: returns OK, then the PurchasesUpdatedListener hears USER_CANCELED with a
 *   null purchase list. The purchase is never paid, unless test code set testPurchasesPaid.
 */
public final class BillingClient {

    /**
     * Set only from test code. When true, launchBillingFlow ends with OK and one PURCHASED,
     * unacknowledged Purchase of the flow's products instead of USER_CANCELED. Main code and the
     * stand-ins never set it.
     */
    public static boolean testPurchasesPaid;

    /**
     * Set only from test code. When not OK (e.g. BILLING_UNAVAILABLE), startConnection finishes
     * with this code and the client stays disconnected. Main code and the stand-ins never set it.
     */
    public static int testSetupResponseCode = BillingResponseCode.OK;

    private static int testOrderCount;

    /** Purchases made through this client while testPurchasesPaid was set. */
    private final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(final BillingClientStateListener listener) {
        final BillingResult result = testSetupResponseCode == BillingResponseCode.OK ? ok()
                : new BillingResult(testSetupResponseCode, "Billing service unavailable on device.");
        connectionState = testSetupResponseCode == BillingResponseCode.OK ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result);
            }
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            found.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(ok(), new QueryProductDetailsResult(found));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
                                    final PurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = new ArrayList<>();
                for (Purchase purchase : owned) {
                    if (testPurchasesPaid && purchase.isAutoRenewing() == ProductType.SUBS.equals(params.getProductType())) {
                        purchases.add(purchase);
                    }
                }
                listener.onQueryPurchasesResponse(ok(), purchases);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                owned.set(i, new Purchase(p.getOrderId(), p.getProducts(), p.getPurchaseToken(),
                        p.getPurchaseState(), true, p.isAutoRenewing(), p.getAccountIdentifiers()));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(ok());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (testPurchasesPaid) {
            testOrderCount++;
            List<String> products = new ArrayList<>();
            boolean subscription = false;
            for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                products.add(item.getProductDetails().getProductId());
                subscription |= ProductType.SUBS.equals(item.getProductDetails().getProductType());
            }
            result = ok();
            purchases = Collections.singletonList(new Purchase("GPA.TEST-" + testOrderCount,
                    products, "test-purchase-token-" + testOrderCount, Purchase.PurchaseState.PURCHASED,
                    false, subscription, new AccountIdentifiers(params.getObfuscatedProfileId())));
            owned.addAll(purchases);
            Purchase.completed(purchases.get(0));
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled the purchase.");
            purchases = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
                }
            }
        });
        return ok();
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
