/*
 * Builds and shows the purchase confirmation dialog with the given message. Its purchase button is
 * wired to PurchaseConfirmListener and its cancel button does nothing. The success text is not
 * shown here; it is only handed on to the confirm listener.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.AlertDialog;
import android.text.Spanned;

import com.android.vending.billing.SkuDetails;

class PurchaseDialogRunnable implements Runnable {
    private final SkuDetails skuDetails;
    private final Spanned message;
    private final String successText;
    final ActivityChannelAssignment activity;

    PurchaseDialogRunnable(ActivityChannelAssignment activity, SkuDetails skuDetails,
        Spanned message, String successText) {
        this.activity = activity;
        this.skuDetails = skuDetails;
        this.message = message;
        this.successText = successText;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With null skuDetails, the SKU falls back to the literal test SKU and the dialog gets no
        // title. Otherwise skuDetails.a() supplies the SKU and skuDetails.c() the title.
        final String sku = skuDetails != null ? skuDetails.a() : "android.test.purchased";

        if (skuDetails != null) {
            builder.setTitle(skuDetails.c());
        }

        builder.setMessage(message);
        builder.setPositiveButton(R.string.payment_purchase, new PurchaseConfirmListener(this, sku, skuDetails, successText));
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
        builder.show();
    }
}
