/*
 * One-shot broadcast receiver that reloads the plugin's channel map on the first broadcast. It
 * then unregisters itself and clears plugin.channelReceiver, so unregisterReceivers will not
 * unregister it a second time.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChannelUpdateReceiver extends BroadcastReceiver {
    final SwitchPlugin plugin;

    ChannelUpdateReceiver(SwitchPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        plugin.loadChannels();
        plugin.app.unregisterReceiver(plugin.channelReceiver);
        plugin.channelReceiver = null;
    }
}
