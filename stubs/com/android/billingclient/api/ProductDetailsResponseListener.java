/* Stand-in for Google Play Billing 8 (not available here): connects, gives product details with prices, purchases end unpaid. */
package com.android.billingclient.api;

/**
 * Answer of BillingClient.queryProductDetailsAsync (the Billing 8 form).
 */
public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
