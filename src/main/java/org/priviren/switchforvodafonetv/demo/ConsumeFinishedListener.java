/*
 * Runs after a purchase is consumed. It shows the unlock menu item again, skipping that step while
 * unlockItem is null, and logs the purchase, result.b(), result.c() and the result for debugging.
 */
package org.priviren.switchforvodafonetv.demo;

import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    final ActivityChannelAssignment activity;

    ConsumeFinishedListener(ActivityChannelAssignment activity) {
        this.activity = activity;
    }

    @Override
    public void a(Purchase purchase, IabResult result) {
        if (activity.unlockItem != null) {
            activity.unlockItem.setVisible(true);
        }

        Log.d("FRITZ", " CONSUME " + purchase + " " + result.b() + " " + result.c() + " " + result);
    }
}
