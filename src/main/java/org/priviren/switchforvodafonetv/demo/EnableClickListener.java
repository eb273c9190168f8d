/*
 * Dialog button handler that posts an EnableRunnable to the activity's handler.
 * handleDialogChoice(true) therefore runs later from the handler's queue, not inside onClick.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

class EnableClickListener implements DialogInterface.OnClickListener {
    final ActivityChannelAssignment activity;

    EnableClickListener(ActivityChannelAssignment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handler.post(new EnableRunnable(this));
    }
}
