/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here): the owned purchases and the
 * details of the skus asked for.
 */
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;
    final Map<String, SkuDetails> details = new HashMap<>();

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    /** The details of a sku. */
    public SkuDetails a(String sku) {
        return details.get(sku);
    }

    /** The purchase of a sku. */
    public Purchase b(String sku) {
        return purchases.get(sku);
    }

    /** Whether a sku is owned. */
    public boolean c(String sku) {
        return purchases.containsKey(sku);
    }
}
