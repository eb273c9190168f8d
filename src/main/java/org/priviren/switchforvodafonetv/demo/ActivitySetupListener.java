/*
 * Handles the end of billing setup for the channel assignment screen. It stores result.b() in
 * billingAvailable, and only when that is true it starts an inventory query whose answer goes to
 * InventoryCheckListener.
 */
package org.priviren.switchforvodafonetv.demo;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;

class ActivitySetupListener implements IabHelper.OnIabSetupFinishedListener {
    final ActivityChannelAssignment activity;

    ActivitySetupListener(ActivityChannelAssignment activity) {
        this.activity = activity;
    }

    @Override
    public void a(IabResult result) {
        activity.billingAvailable = result.b();

        if (activity.billingAvailable) {
            activity.iabHelper.a(false, new InventoryCheckListener(this));
        }
    }
}
