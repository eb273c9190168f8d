/*
 * Dialog button handler that records a mapping as rejected. On any click it calls the activity's
 * accept with false, the stored channel item and its index, whichever button fired.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

class RejectMappingListener implements DialogInterface.OnClickListener {
    final ActivityChannelAssignment activity;
    private final ChannelItem item;
    private final int index;

    RejectMappingListener(ActivityChannelAssignment activity, ChannelItem item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.accept(false, item, index);
    }
}
