/*
 * Last step of the unlock check begun by ServiceSetupListener. It sets activity.unlocked to true
 * only when the inventory holds UNLOCK_SKU and that purchase's c() is 0, and to false when the SKU
 * is absent, then calls helper.a(). When result.c() is true it returns at once, leaving unlocked
 * as it was.
 */
package org.priviren.switchforvodafonetv.demo;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;

class ServiceInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    private final IabHelper helper;
    final ServiceSetupListener setupListener;

    ServiceInventoryListener(ServiceSetupListener setupListener, IabHelper helper) {
        this.setupListener = setupListener;
        this.helper = helper;
    }

    @Override
    public void a(IabResult result, Inventory inv) {
        if (result.c()) {
            return;
        }

        if (inv.c(ActivityChannelAssignment.UNLOCK_SKU)) {
            Purchase purchase = inv.b(ActivityChannelAssignment.UNLOCK_SKU);

            setupListener.activity.unlocked = purchase.c() == 0;
        } else {
            setupListener.activity.unlocked = false;

        }

        helper.a();
    }
}
