/*
 * Offers one menu entry per program and carries out the chosen entry by the value of
 * pluginMenu.a(). Value 1 opens the channel entry's URL; values 2 and 3 open
 * ActivityChannelAssignment, and only 3 sets UNLOCK_EXTRA to true. Both menu methods read
 * app.channelMap, which loadChannels builds when the plugin manager is handed over. Both also
 * apply the demo rule: after demoEndTime and without unlock, only the first three ids saved under
 * FIRST_CHANNEL_IDS pass. Receivers registered when the assignment screen opens reload the
 * channels or the unlock state once.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.priviren.devplugin.Channel;
import org.priviren.devplugin.PluginMenu;
import org.priviren.devplugin.Program;
import org.priviren.devplugin.ReceiveTarget;

class SwitchPlugin extends org.priviren.devplugin.c {
    final SwitchForVodafoneTV app;
    BroadcastReceiver channelReceiver;
    BroadcastReceiver unlockReceiver;
    /**
     * Creates an instance of this class.
     */
    SwitchPlugin(SwitchForVodafoneTV app) {
        this.app = app;
    }


    @Override
    public boolean a(Program program, PluginMenu pluginMenu) throws RemoteException {
        boolean unlockSuccess = false;

        // The channel id from program.a().a() is the key into channelMap. A null entry means
        // loadChannels put nothing under that key.
        final ChannelEntry enter = app.channelMap.get(program.a().a());

        // Value 1 is acted on only with a known entry. With a null entry it falls through both
        // other checks and the method returns false.
        if (enter != null && pluginMenu.a() == 1) {
            // without unlock only the first three saved channels can be switched after the demo time
            if (!app.unlocked && System.currentTimeMillis() > SwitchForVodafoneTV.demoEndTime) {
                // The saved ids are separated by ';' and only the first three are checked. For
                // example, "12;7;30;44" lets 12, 7 and 30 through but not 44. With nothing saved,
                // no channel passes.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
                String savedIDs = prefs.getString("FIRST_CHANNEL_IDS", null);

                if (savedIDs != null) {
                    String[] idString = savedIDs.split(";");

                    int id = program.a().a();
                    for (int i = 0; i < Math.min(idString.length, 3); i++) {
                        if (Integer.parseInt(idString[i]) == id) {
                            unlockSuccess = true;

                            break;
                        }
                    }
                }
            } else {
                unlockSuccess = true;
            }

            if (unlockSuccess) {
                // getIds() yields {-1} once an entry has no ids left, so such an entry launches
                // nothing.
                if(enter.getIds()[0] == -1) {
                    return false;
                }

                // The entry's URL goes out as a plain view intent, so whichever app handles that
                // URI performs the switch.
                final Intent switchIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(enter.getUrl()));
                switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(switchIntent);
            }
        } else if (pluginMenu.a() == 2) {
            // The manager's list is passed to a(List), which opens the assignment screen with
            // UNLOCK_EXTRA false.
            a(app.pluginManager.a());
        } else if (pluginMenu.a() == 3) {
            // Value 3 is the demo entry offered when the rule blocks a program; it opens the same
            // screen with UNLOCK_EXTRA true.
            openChannelAssignment(app.pluginManager.a(), true);
        }

        // Every path returns false, including after the switch URL has been launched.
        return false;
    }

    /**
     * These overrides up to g() only return null, false, true or fixed strings, or do nothing.
     * None of them touches channelMap or the receivers.
     */
    @Override
    public long[] h() {
        return null;
    }

    @Override
    public void b(long dateInMillis) {
    }

    @Override
    public boolean a(long dateInMillis) {
        return false;
    }

    @Override
    public byte[] f() {
        return null;
    }

    @Override
    public void a(Program[] programs, ReceiveTarget receiveTarget) {
    }

    @Override
    public String b() {
        return app.getString(R.string.service_fritz_switch_name);
    }

    @Override
    public String c() {
        return app.getString(R.string.service_fritz_switch_description);
    }

    @Override
    public String a() {
        return app.getString(R.string.version);
    }

    @Override
    public String d() {
        return "Max Beispiel";
    }

    @Override
    public String e() {
        return app.getString(R.string.license);
    }

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public PluginMenu[] a(Program program) {
        boolean unlockSuccess = false;

        // Building the menu also unregisters any receivers left from an earlier assignment screen.
        unregisterReceivers();

        final ChannelEntry enter = app.channelMap.get(program.a().a());

        // without unlock only the first three saved channels can be switched after the demo time
        if (!app.unlocked && System.currentTimeMillis() > SwitchForVodafoneTV.demoEndTime) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
            String savedIDs = prefs.getString("FIRST_CHANNEL_IDS", null);

            if (savedIDs != null) {
                String[] idString = savedIDs.split(";");

                int id = program.a().a();
                for (int i = 0; i < Math.min(idString.length, 3); i++) {
                    if (Integer.parseInt(idString[i]) == id) {
                        unlockSuccess = true;

                        break;
                    }
                }
            }
            else if(enter == null) {
                unlockSuccess = true;
            }
        } else {
            unlockSuccess = true;
        }

        // A passing program with a usable entry gets menu 1, titled with the entry name. One whose
        // entry's first id is -1 gets null, meaning no menu. A passing program without an entry
        // gets menu 2, and a blocked one gets menu 3, even with no entry.
        return unlockSuccess
                ? (enter != null
                ? (enter.getIds()[0] != -1 ? new PluginMenu[]{new PluginMenu(1, app.getString(R.string.service_fritz_switch_context_title) + " " + enter.getName())} : null)
                : new PluginMenu[] {new PluginMenu(2,app.getString(R.string.service_fritz_open_preferences_title))})
                : new PluginMenu[] {new PluginMenu(3,app.getString(R.string.service_fritz_demo_title))};
    }

    @Override
    public void j() {
        // openChannelAssignment checks pluginManager for null before reading the theme, so
        // clearing it here only drops the theme extra.
        unregisterReceivers();
        app.pluginManager = null;
    }

    @Override
    public void a(org.priviren.devplugin.d pluginManager) {
        app.pluginManager = pluginManager;

        loadChannels();
    }
    /**
     * Loads the channels.
     */
    final void loadChannels() {
        // Clearing an existing map first drops ids that no entry holds any more after a reload.
        if (app.channelMap == null) {
            app.channelMap = new SparseArray<ChannelEntry>();
        } else {
            app.channelMap.clear();
        }

        // Any Throwable while loading is swallowed. The map is left empty if reading failed, or
        // holds the entries put before the failure.
        try {
            ArrayList<ChannelEntry> entries = ChannelLoader.loadChannelEntries(app);

            // The placeholder entry is renamed with the localized string on each successful read.
            ChannelEntry.setUnknownName(app.getString(R.string.fritz_channel_unknown));

            for (ChannelEntry entry : entries) {
                for(Integer id : entry.getIds()) {
                    // The -1 from getIds() is skipped, so an entry without ids never becomes a
                    // key. An entry with several ids appears under each of them.
                    if (id >= 0) {
                        app.channelMap.put(id, entry);
                    }
                }
            }

        } catch (Throwable t) {
            // loading errors are ignored
        }
    }

    @Override
    public void a(List list) throws RemoteException {
        openChannelAssignment(list, false);
    }

    private void openChannelAssignment(List list, boolean demoMode) throws RemoteException {
        // Receivers are registered before the screen starts, so the unlock broadcast from its
        // purchase flow is heard.
        registerReceivers();

        final Intent i = new Intent(app, ActivityChannelAssignment.class);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list is copied into a Channel array and passed as a Parcelable array. Any element
        // that is not a Channel makes toArray throw ArrayStoreException.
        i.putExtra("CHANNEL_LIST_EXTRA", (Parcelable[]) list.toArray(new Channel[list.size()]));
        i.putExtra("UNLOCK_EXTRA", demoMode);

        if(app.pluginManager != null) {
            i.putExtra("DARK_THEME_EXTRA", app.pluginManager.b().a());
        }

        app.startActivity(i);
    }

    /**
     * Each field is nulled after unregistering, so a second call does nothing. The one-shot
     * receivers null their own field for the same reason.
     */
    private void unregisterReceivers() {
        if (channelReceiver != null) {
            app.unregisterReceiver(channelReceiver);
            channelReceiver = null;
        }

        if (unlockReceiver != null) {
            app.unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
    }

    private void registerReceivers() {
        // Unregistering first keeps at most one receiver of each kind registered on app.
        unregisterReceivers();

        channelReceiver = new ChannelUpdateReceiver(this);

        IntentFilter filter = new IntentFilter("org.priviren.switchforvodafonetv.BROADCAST_CHANNEL_UPDATE");
        app.registerReceiver(channelReceiver, filter);

        filter = new IntentFilter("org.priviren.switchvodafonetv.demo.UNLOCK");
        unlockReceiver = new UnlockReceiver(this);
        app.registerReceiver(unlockReceiver, filter);
    }
}
