/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here): a purchase.
 */
package com.android.vending.billing;

public class Purchase {
    final String sku;
    private final int state;

    /**
     * Takes sku and state directly, where the library's purchase parses the shop's signed JSON.
     */
    public Purchase(String sku, int state) {
        this.sku = sku;
        this.state = state;
    }

    /** The state: 0 bought, 2 refunded. */
    public int c() {
        return state;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " (state: " + state + ")";
    }
}
