/*
 * Reacts to the end of the purchase flow, and acts only when result.b() is true. It hides the
 * unlock menu item and broadcasts the unlock action, so SwitchPlugin's UnlockReceiver updates the
 * app's unlock state. It then posts an UnlockRunnable that shows the success alert.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.android.vending.billing.SkuDetails;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    private final SkuDetails skuDetails;
    private final String successText;
    final PurchaseConfirmListener listener;

    PurchaseFinishedListener(PurchaseConfirmListener listener, SkuDetails skuDetails, String successText) {
        this.listener = listener;
        this.skuDetails = skuDetails;
        this.successText = successText;
    }

    @Override
    public void a(IabResult result, Purchase info) {
        if (result.b()) {
            listener.runnable.activity.unlockItem.setVisible(false);

            // This action string must equal the filter registered in
            // SwitchPlugin.registerReceivers, or the plugin never hears of the unlock.
            Intent unlockIntent = new Intent("org.priviren.switchvodafonetv.demo.UNLOCK");

            listener.runnable.activity.sendBroadcast(unlockIntent);

            listener.runnable.activity.handler.post(new UnlockRunnable(this, skuDetails, successText));
        }
    }
}
