/*
 * Stores the position of the last clicked dialog list item in a shared AtomicInteger. A separate
 * button handler, such as ConfirmSelectionListener, reads it once the choice is confirmed.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

class SelectionListener implements DialogInterface.OnClickListener {
    final ActivityChannelAssignment activity;
    private final AtomicInteger selection;

    SelectionListener(ActivityChannelAssignment activity, AtomicInteger selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection.set(which);
    }
}
