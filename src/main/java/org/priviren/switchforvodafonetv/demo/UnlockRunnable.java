/*
 * Runnable posted by PurchaseFinishedListener after a successful purchase. It shows an alert
 * titled with skuDetails.c() and the success text, reaching the activity through the listener and
 * runnable chain.
 */
package org.priviren.switchforvodafonetv.demo;

import com.android.vending.billing.SkuDetails;

class UnlockRunnable implements Runnable {
    private final SkuDetails skuDetails;
    private final String successText;
    final PurchaseFinishedListener listener;

    UnlockRunnable(PurchaseFinishedListener listener, SkuDetails skuDetails, String successText) {
        this.listener = listener;
        this.skuDetails = skuDetails;
        this.successText = successText;
    }

    @Override
    public void run() {
        listener.listener.runnable.activity.showAlert(skuDetails.c(), successText);
    }
}
