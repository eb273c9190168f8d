/*
 * Applies a choice from a dialog list when the confirming button is clicked. It reads the shared
 * AtomicInteger, which SelectionListener can fill with the clicked position, and passes it with
 * the item to updateChannelItem.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

class ConfirmSelectionListener implements DialogInterface.OnClickListener {
    final ActivityChannelAssignment activity;
    private final AtomicInteger selection;
    private final ChannelItem item;

    ConfirmSelectionListener(ActivityChannelAssignment activity, AtomicInteger selection, ChannelItem item) {
        this.activity = activity;
        this.selection = selection;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List positions are zero or above, so a negative value leaves the item unchanged.
        if (selection.get() >= 0) {
            activity.updateChannelItem(item, selection.get());
        }
    }
}
