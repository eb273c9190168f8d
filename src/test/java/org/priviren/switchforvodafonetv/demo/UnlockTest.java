/*
 * Tests the unlock purchase of the channel assignment activity against the billing stub, whose
 * static owned map and purchasesSucceed flag a test sets before bind. Each test opens the
 * activity, drives the unlock menu entry and its dialogs through Robolectric shadows, then checks
 * the entry's visibility, the latest dialog, broadcasts and the service's unlocked flag.
 */
package org.priviren.switchforvodafonetv.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UnlockTest extends PluginTestBase {
    private static final String SKU = ActivityChannelAssignment.UNLOCK_SKU;

    @Test
    public void unpaidPurchaseLeavesEverythingLocked() throws Exception {
        bind(false);
        ActivityChannelAssignment activity = open(2).get();
        assertTrue(unlockItem(activity).isVisible());

        AlertDialog price = buy(activity);
        assertEquals(SKU, shadowOf(price).getTitle());
        // The price text is the unlock template with the stub's fixed 0.99 put in for {0}.
        assertEquals(app.getString(R.string.payment_price_unlock).replace("{0}", "0.99"),
            ((TextView) price.findViewById(R.id.payment_price)).getText().toString());

        // The stub fails every purchase unless purchasesSucceed is set, so the entry stays,
        // nothing is broadcast and the service stays locked.
        assertTrue(unlockItem(activity).isVisible());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(service.unlocked);
    }

    @Test
    public void withoutBillingUnlockSaysPaymentIsNotPossible() throws Exception {
        bind(false);
        ActivityChannelAssignment activity = open(2).get();
        // Turned off after opening, so the unlock click below must give the payment-not-possible
        // dialog.
        activity.billingAvailable = false;

        shadowOf(activity).clickMenuItem(ActivityChannelAssignment.MENU_UNLOCK);
        idle();
        assertEquals(app.getString(R.string.payment_not_possible_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void paidPurchaseUnlocksThePlugin() throws Exception {
        // Set before binding, so the stub's purchase succeeds and stores the sku in owned.
        IabHelper.purchasesSucceed = true;
        saveFour();
        bind(false);
        // Before the unlock FOUR's menu id is 3; the last check expects 1.
        assertEquals(3, menuId(FOUR));
        ActivityChannelAssignment activity = open(2).get();

        buy(activity);
        assertFalse(unlockItem(activity).isVisible());
        assertEquals(app.getString(R.string.payment_unlock_success),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(service.unlocked);
        assertEquals(1, menuId(FOUR));
    }

    @Test
    public void refundedPurchaseIsConsumedAndUnlockOfferedAgain() throws Exception {
        // State 2 is refunded, as Purchase's comment says; it is owned before bind, yet the
        // plug-in must stay locked.
        IabHelper.owned.put(SKU, new Purchase(SKU, 2));
        bind(false);
        assertFalse(service.unlocked);

        ActivityChannelAssignment activity = open(2).get();
        assertTrue(unlockItem(activity).isVisible());
        // The stub's consume is what removes a sku from owned, so an empty map shows the refunded
        // purchase was consumed.
        assertTrue(IabHelper.owned.isEmpty());
    }

    @Test
    public void demoEntryStartsThePurchaseByItself() throws Exception {
        saveFour();
        bind(false);
        open(3);

        // No menu was clicked, yet the latest dialog must already be the price dialog titled with
        // the SKU.
        assertEquals(SKU, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static MenuItem unlockItem(ActivityChannelAssignment activity) {
        return shadowOf(activity).getOptionsMenu().findItem(ActivityChannelAssignment.MENU_UNLOCK);
    }

    /** Clicks unlock, then next in the price dialog and buy in the warning dialog; gives the price dialog. */
    private static AlertDialog buy(ActivityChannelAssignment activity) {
        shadowOf(activity).clickMenuItem(ActivityChannelAssignment.MENU_UNLOCK);
        idle();
        AlertDialog price = clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The second click must hit a dialog other than the price dialog, so next has opened a
        // further dialog whose positive button buys.
        assertNotSame(price, clickInLatestDialog(DialogInterface.BUTTON_POSITIVE));
        return price;
    }
}
