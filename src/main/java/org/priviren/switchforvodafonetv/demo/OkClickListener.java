package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final AlertRunnable runnable;

    OkClickListener(AlertRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * No action needed; the dialog closes itself after a button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // don't do something
    }
}
