/*
 * Refreshes the channel list by telling the activity's adapter that its data changed, packaged as
 * a Runnable.
 */
package org.priviren.switchforvodafonetv.demo;

class NotifyAdapterRunnable implements Runnable {
    final ActivityChannelAssignment activity;

    NotifyAdapterRunnable(ActivityChannelAssignment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.channelAdapter.notifyDataSetChanged();
    }
}
