/*
 * Builds and shows a titled message dialog with one OK button when run. Being a Runnable, it can
 * be posted to a handler instead of being shown from inside a callback.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.AlertDialog;

class AlertRunnable implements Runnable {
    private final String title;
    private final String message;
    final ActivityChannelAssignment activity;

    AlertRunnable(ActivityChannelAssignment activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // OkClickListener has an empty body, so pressing OK only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
        builder.show();
    }
}
