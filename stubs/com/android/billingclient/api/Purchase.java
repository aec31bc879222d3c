/* Stand-in for Google Play Billing 8 (not available here): connects, gives product details with prices, purchases end unpaid. */
package com.android.billingclient.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A purchase. Only the test-only paid switch of BillingClient ever makes one.
 */
public final class Purchase {

    /** The paid purchases that billing flows completed, by order id: the store's own record. */
    private static final Map<String, Purchase> COMPLETED = new ConcurrentHashMap<>();

    private final String orderId;
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String orderId, List<String> products, String purchaseToken, int purchaseState,
             boolean acknowledged, boolean autoRenewing, AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
        this.accountIdentifiers = accountIdentifiers;
    }

    /** Records a paid purchase that a billing flow completed. */
    static void completed(Purchase purchase) {
        COMPLETED.put(purchase.orderId, purchase);
    }

    /**
     * The store's record of a completed paid purchase, or null: what a backend asks the store to
     * verify a reported order id (stubs/server does).
     */
    public static Purchase completed(String orderId) {
        return orderId == null ? null : COMPLETED.get(orderId);
    }

    /** The obfuscated profile id the billing flow was given. */
    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * True for a subscription.
     */
    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
