/*
 * Cancel button handler for the price dialog built by PriceDialogListener. Its empty body means
 * cancel only closes the dialog and starts no purchase.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PriceDialogListener listener;

    CancelClickListener(PriceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // don't do something
    }
}
