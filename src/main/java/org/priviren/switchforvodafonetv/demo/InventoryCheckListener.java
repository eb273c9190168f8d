/*
 * Handles the inventory answered after ActivitySetupListener's query. It does nothing when
 * result.c() is true. If the inventory holds UNLOCK_SKU, a purchase whose c() equals 2 goes to
 * consumePurchase. Otherwise the unlock menu item is shown, and if unlockRequested is set the
 * purchase flow starts at once.
 */
package org.priviren.switchforvodafonetv.demo;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;

class InventoryCheckListener implements IabHelper.QueryInventoryFinishedListener {
    final ActivitySetupListener listener;

    InventoryCheckListener(ActivitySetupListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(IabResult result, Inventory inv) {
        if (result.c()) {
            return;
        }

        if (inv.c(ActivityChannelAssignment.UNLOCK_SKU)) {
            Purchase purchase = inv.b(ActivityChannelAssignment.UNLOCK_SKU);

            if (purchase.c() == 2) {
                listener.activity.consumePurchase(purchase);
            }
        } else {
            if (listener.activity.unlockItem != null) {
                listener.activity.unlockItem.setVisible(true);
            }

            if (listener.activity.unlockRequested) {
                listener.activity.startPurchase();
            }
        }
    }
}
