/*
 * Purchase button handler of the confirmation dialog. It passes the activity, the SKU, the fixed
 * number 500013 and a PurchaseFinishedListener to iabHelper.a. That listener carries the SKU
 * details and success text forward.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

import java.security.SecureRandom;

import com.android.vending.billing.SkuDetails;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    private final String sku;
    private final SkuDetails skuDetails;
    private final String successText;
    final PurchaseDialogRunnable runnable;

    PurchaseConfirmListener(PurchaseDialogRunnable runnable, String sku, SkuDetails skuDetails,
        String successText) {
        this.runnable = runnable;
        this.sku = sku;
        this.skuDetails = skuDetails;
        this.successText = successText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The last argument is a new SecureRandom 64-bit value written in hexadecimal, so each
        // click passes a different, hard-to-guess string.
        runnable.activity.iabHelper.a(runnable.activity, sku, 500013,
            new PurchaseFinishedListener(this, skuDetails, successText), Long.toHexString(new SecureRandom().nextLong()));
    }

}
