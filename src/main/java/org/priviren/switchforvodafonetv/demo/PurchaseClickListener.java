/*
 * Handles the next button of the price dialog. It builds an HTML warning text and opens the
 * confirmation dialog through showPurchaseDialog, passing the SKU details, the unlock success
 * text, the OK label and null.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.android.vending.billing.SkuDetails;

class PurchaseClickListener implements DialogInterface.OnClickListener {
    private final SkuDetails skuDetails;
    final PriceDialogListener listener;

    PurchaseClickListener(PriceDialogListener listener, SkuDetails skuDetails) {
        this.listener = listener;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // {0} receives skuDetails.c() and {1} the platform cancel label, so the warning can name
        // the button the user sees. Html.fromHtml then turns the markup into styled text.
        Spanned warning = Html.fromHtml(listener.runnable.activity.getString(R.string.payment_warning).
            replace("{0}", skuDetails.c()).replace("{1}", listener.runnable.activity.getString(android.R.string.cancel)));

        listener.runnable.activity.showPurchaseDialog(skuDetails, warning, listener.runnable.activity.getString(R.string.payment_unlock_success),
            listener.runnable.activity.getString(android.R.string.ok), null);
    }
}
