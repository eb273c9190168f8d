/*
 * Provides the service that the host binds. Every bind gets a new SwitchPlugin over this service,
 * which shares channelMap, unlocked and pluginManager with it, and creating the service starts the
 * unlock check.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.android.vending.billing.IabHelper;

/**
 * The service that the host binds; it hands out the plug-in and keeps the plug-in's state.
 */
public class SwitchForVodafoneTV extends Service {
    /** The end of the demo time, 2017-01-01 00:00 UTC; after it the demo rules apply. */
    static final long demoEndTime = 1483228800000L;

    /** The saved channel entries by every id they have. */
    SparseArray<ChannelEntry> channelMap;
    /** True only while billing says the unlock is owned. */
    boolean unlocked;
    /**
     * The tests see this null after the plug-in's j().
     */
    org.priviren.devplugin.d pluginManager;

    @Override
    public void onCreate() {
        super.onCreate();

        updateUnlockState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new plug-in object for every bind.
        return new SwitchPlugin(this);
    }

    /**
     * Asks billing whether the unlock is owned; ServiceSetupListener and ServiceInventoryListener
     * set unlocked and dispose the helper.
     */
    void updateUnlockState() {
        // A fresh helper for each check, passed to the listener so the listener can release it;
        // nothing else holds it.
        IabHelper helper = new IabHelper(this);
        helper.a(new ServiceSetupListener(this, helper));
    }
}
