/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here): the shop's details of a sku.
 */
package com.android.vending.billing;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String title;

    /**
     * Takes the values directly, where the library's details parse the shop's JSON.
     */
    SkuDetails(String sku, String price, String title) {
        this.sku = sku;
        this.price = price;
        this.title = title;
    }

    /** The sku. */
    public String a() {
        return sku;
    }

    /** The price. */
    public String b() {
        return price;
    }

    /** The title. */
    public String c() {
        return title;
    }
}
