/*
 * One-shot receiver for the unlock broadcast that calls app.updateUnlockState(). It then
 * unregisters itself and clears plugin.unlockReceiver, so unregisterReceivers skips it.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnlockReceiver extends BroadcastReceiver {
    final SwitchPlugin plugin;

    UnlockReceiver(SwitchPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        plugin.app.updateUnlockState();
        plugin.app.unregisterReceiver(plugin.unlockReceiver);
        plugin.unlockReceiver = null;
    }
}
