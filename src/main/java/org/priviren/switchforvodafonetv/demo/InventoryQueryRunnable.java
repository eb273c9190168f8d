/*
 * When billingAvailable is true, starts an inventory query through iabHelper and hands the answer
 * to PriceDialogListener. Otherwise it shows the payment-not-possible alert.
 */
package org.priviren.switchforvodafonetv.demo;

import java.util.ArrayList;
import java.util.List;

class InventoryQueryRunnable implements Runnable {
    final ActivityChannelAssignment activity;

    InventoryQueryRunnable(ActivityChannelAssignment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.billingAvailable) {
            final String sku = ActivityChannelAssignment.UNLOCK_SKU;

            // The helper call takes a list of SKUs, so the single unlock SKU is wrapped in a
            // one-element list.
            List<String> additionalSkuList = new ArrayList<String>();
            additionalSkuList.add(sku);
            activity.iabHelper.a(true, additionalSkuList, new PriceDialogListener(this, sku));
        } else {
            activity.showAlertWithIds(R.string.payment_not_possible_title, R.string.payment_not_possible_text);
        }
    }
}
