/*
 * Cancel handler for the confirmation dialog built by PurchaseDialogRunnable. Its empty body means
 * cancel only closes the dialog and starts no purchase.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PurchaseDialogRunnable runnable;

    DismissClickListener(PurchaseDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // don't do anything
    }
}
