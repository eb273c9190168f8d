/*
 * Runnable posted by EnableClickListener; when run, it passes true to the activity's
 * handleDialogChoice.
 */
package org.priviren.switchforvodafonetv.demo;

class EnableRunnable implements Runnable {
    final EnableClickListener listener;

    EnableRunnable(EnableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.handleDialogChoice(true);
    }
}
