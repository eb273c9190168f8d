/*
 * Turns the inventory answer from InventoryQueryRunnable into what the user sees. When result.c()
 * is true, a payment-not-possible alert appears. When the inventory does not hold the SKU, a
 * dialog built from payment_layout shows details.c() as its title, plus the unlock description and
 * the price; next leads to PurchaseClickListener and cancel does nothing. When the SKU is already
 * held, an alert with payment_own_text is shown instead.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.SkuDetails;

class PriceDialogListener implements IabHelper.QueryInventoryFinishedListener {
    private final String sku;
    final InventoryQueryRunnable runnable;

    PriceDialogListener(InventoryQueryRunnable runnable, String sku) {
        this.runnable = runnable;
        this.sku = sku;
    }

    @Override
    public void a(IabResult result, Inventory inv) {
        if (result.c()) {
            runnable.activity.showAlertWithIds(R.string.payment_not_possible_title, R.string.payment_not_possible_text);
        } else {
            if (!inv.c(sku)) {
                final SkuDetails details = inv.a(sku);

                AlertDialog.Builder builder = new AlertDialog.Builder(runnable.activity);
                // With attachToRoot false, the focused view only supplies layout parameters; the
                // inflated view is attached to the dialog through setView.
                View alertContent = runnable.activity.getInflater().inflate(R.layout.payment_layout,
                    (ViewGroup) runnable.activity.getCurrentFocus(), false);
                builder.setView(alertContent);
                builder.setTitle(details.c());

                TextView descriptionField = alertContent.findViewById(R.id.payment_description);
                descriptionField.setText(R.string.payment_unlock_description);

                TextView priceField = alertContent.findViewById(R.id.payment_price);
                // The {0} placeholder is replaced with details.b(). For example, if it returns
                // "X", a template "Price: {0}" becomes "Price: X".
                priceField.setText(runnable.activity.getString(R.string.payment_price_unlock).replace("{0}", details.b()));

                builder.setPositiveButton(R.string.payment_next, new PurchaseClickListener(this, details));
                builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
                builder.show();
            } else {
                runnable.activity.showAlertWithMessageId(inv.a(sku).c(), R.string.payment_own_text);
            }
        }
    }
}
