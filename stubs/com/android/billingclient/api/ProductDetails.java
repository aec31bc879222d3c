/* Stand-in for Google Play Billing 8 (not available here): connects, gives product details with prices, purchases end unpaid. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Details of one store product. An "inapp" product has a one-time offer; a "subs" product has one
 * subscription offer per base plan (no offer id, offer token "offer-token-" + base plan id) with
 * one pricing phase. The base plans of a subs product are the dot-separated parts of its id after
 * the first ("vip.weekly_499.yearly_4999" has "weekly_499" and "yearly_4999"); an id without a dot
 * has one base plan, the id itself.
 *
 * Price rule (the same text always gives the same price): take the first run of digits in the
 * id. A number of 100 or more is the price in cents ("coins_499" gives $4.99, "vip_1999" gives
 * $19.99); a number from 1 to 99 is whole dollars less one cent ("pack_5" gives $4.99); an id
 * with no number, or with 0, gives $0.99.
 */
public final class ProductDetails {

    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            this.oneTimePurchaseOfferDetails = null;
            List<String> plans = new ArrayList<>(Arrays.asList(productId.split("\\.")));
            if (plans.size() > 1) {
                plans.remove(0);
            }
            List<SubscriptionOfferDetails> offers = new ArrayList<>();
            for (String plan : plans) {
                offers.add(new SubscriptionOfferDetails(plan, null, "offer-token-" + plan,
                        new PricingPhases(Collections.singletonList(new PricingPhase(priceFor(plan))))));
            }
            this.subscriptionOfferDetails = offers;
        } else {
            this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(priceFor(productId));
            this.subscriptionOfferDetails = null;
        }
    }

    /**
     * The formatted price of an id, by the rule in the class comment.
     */
    static String priceFor(String id) {
        long cents = 99;
        Matcher matcher = DIGITS.matcher(id == null ? "" : id);
        if (matcher.find()) {
            String digits = matcher.group();
            // More than 9 digits is no price; it falls back to the default.
            long number = digits.length() > 9 ? 0 : Long.parseLong(digits);
            if (number >= 100) {
                cents = number;
            } else if (number >= 1) {
                cents = number * 100 - 1;
            }
        }
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    /**
     * Null for a "subs" product.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /**
     * Null for an "inapp" product.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {

        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {

        private final String basePlanId;
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken,
                                 PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        /**
         * Null: the offer is the base plan itself.
         */
        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {

        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
