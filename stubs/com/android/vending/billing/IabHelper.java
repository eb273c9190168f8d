/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here): a shop in which nothing has
 * been paid. Setup succeeds, the inventory owns nothing, a purchase fails and consuming succeeds.
 * It has no key. Only a test's own call may change that, through the static members below.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    /** The owned purchases by sku: none, unless a test puts one in. */
    public static final Map<String, Purchase> owned = new HashMap<>();
    /** Whether a purchase succeeds: never, unless a test sets it. */
    public static boolean purchasesSucceed;

    public interface OnIabSetupFinishedListener {
        void a(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void a(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void a(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void a(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context) {
    }

    /** Starts the setup. */
    public void a(OnIabSetupFinishedListener listener) {
        // Succeeds at once, where the library's helper first binds to the billing service and
        // reports when that connects.
        listener.a(new IabResult(0, "Setup successful."));
    }

    /** Disposes the helper. */
    public void a() {
    }

    /** Queries the owned purchases. */
    public void a(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        a(querySkuDetails, null, listener);
    }

    /** Queries the owned purchases, and the details of the skus when asked. */
    public void a(boolean querySkuDetails, List<String> skus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory(owned);

        if (querySkuDetails && skus != null) {
            for (String sku : skus) {
                // Every sku gets the fixed price 0.99, where the library's helper asks the shop.
                inventory.details.put(sku, new SkuDetails(sku, "0.99", sku));
            }
        }
        listener.a(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    /** Buys a sku. */
    public void a(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
        String payload) {
        // Answers at once and ignores activity, request code and payload, where the library's
        // helper answers after the store's purchase screen returns.
        if (!purchasesSucceed) {
            listener.a(new IabResult(1, "Nothing has been paid."), null);
            return;
        }
        Purchase purchase = new Purchase(sku, 0);
        owned.put(sku, purchase);
        listener.a(new IabResult(0, "Success"), purchase);
    }

    /** Consumes a purchase, which is then no longer owned. */
    public void a(Purchase purchase, OnConsumeFinishedListener listener) {
        owned.remove(purchase.sku);
        listener.a(purchase, new IabResult(0, "Successful consume of sku " + purchase.sku));
    }
}
