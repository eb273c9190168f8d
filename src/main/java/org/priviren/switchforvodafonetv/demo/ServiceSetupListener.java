/*
 * Continues the unlock check for SwitchForVodafoneTV after billing setup. When result.b() is
 * false, it calls helper.a() and stops. Otherwise it starts an inventory query answered by
 * ServiceInventoryListener, which receives the same helper.
 */
package org.priviren.switchforvodafonetv.demo;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;

class ServiceSetupListener implements com.android.vending.billing.IabHelper.OnIabSetupFinishedListener {
    private final IabHelper helper;
    final SwitchForVodafoneTV activity;

    ServiceSetupListener(SwitchForVodafoneTV activity, IabHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void a(IabResult result) {
        if (!result.b()) {
            helper.a();

            return;
        }

        helper.a(false, new ServiceInventoryListener(this, helper));
    }
}
