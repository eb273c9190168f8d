/*
 * Runnable posted by DisableClickListener; when run, it passes false to the activity's
 * handleDialogChoice.
 */
package org.priviren.switchforvodafonetv.demo;

class DisableRunnable implements Runnable {
    final DisableClickListener listener;

    DisableRunnable(DisableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.handleDialogChoice(false);
    }
}
