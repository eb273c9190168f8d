/*
 * Gives the plug-in tests their shared setup. Each test starts with billing owning nothing, builds
 * a fresh service and plug-in through bind(), and steers the screen with helpers. Those helpers
 * click dialog buttons and then run the main looper, so posted runnables finish before assertions.
 * The static helpers also serve HostExample, which has no instance.
 */
package org.priviren.switchforvodafonetv.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;


import com.android.vending.billing.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.priviren.devplugin.Channel;
import org.priviren.devplugin.HostPluginManager;
import org.priviren.devplugin.PluginMenu;
import org.priviren.devplugin.Program;
import org.priviren.devplugin.c;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Joins the plug-in as the host does: binds the service, activates the plug-in and opens the
 * channel assignment screen that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    static final Channel ONE = new Channel(1, "Das Erste");
    static final Channel TWO = new Channel(2, "ZDF");
    static final Channel THREE = new Channel(3, "arte");
    static final Channel FOUR = new Channel(4, "Deutschlandfunk");

    final Application app = RuntimeEnvironment.getApplication();
    SwitchForVodafoneTV service;
    c plugin;

    @Before
    public void resetBilling() {
        // The billing helper's static state outlives a test, so it is cleared before each one.
        IabHelper.owned.clear();
        IabHelper.purchasesSucceed = false;
    }

    /** Saves entries given as ChannelEntry.serialize() gives them. */
    void save(String... serialized) {
        ArrayList<ChannelEntry> entries = new ArrayList<>();
        for (String entry : serialized) {
            entries.add(new ChannelEntry(entry));
        }
        ChannelLoader.setChannelEntries(app, entries);
    }

    /** Saves one entry for each of the channels 1 to 4, so that 4 is not among the first three. */
    void saveFour() {
        save("1;;1;;One;;http://tv/1", "2;;1;;Two;;http://tv/2", "3;;1;;Three;;http://tv/3", "4;;2;;Four;;http://tv/4");
    }

    /**
     * Without channels the host offers ONE to FOUR; darkTheme reaches the screen as
     * DARK_THEME_EXTRA.
     */
    void bind(boolean darkTheme, Channel... channels) {
        service = Robolectric.buildService(SwitchForVodafoneTV.class).create().get();
        plugin = (c) service.onBind(new Intent());
        plugin.a(new HostPluginManager(Arrays.asList(channels.length > 0 ? channels : new Channel[] {ONE, TWO, THREE, FOUR}), darkTheme));
    }

    /** Runs a menu entry for a programme on channel ONE. */
    void run(int menu) throws Exception {
        plugin.a(new Program(ONE), new PluginMenu(menu, ""));
    }

    /** Opens the screen through the plug-in's menu entry 2 or 3. */
    ActivityController<ActivityChannelAssignment> open(int menu) throws Exception {
        run(menu);
        // The intent the plug-in started becomes the screen's intent.
        return Robolectric.buildActivity(ActivityChannelAssignment.class, startedActivity()).setup();
    }

    Intent startedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    int menuId(Channel channel) {
        // The first menu entry's a() for a programme on the channel; the tests compare it with 1,
        // 2 and 3.
        return plugin.a(new Program(channel))[0].a();
    }

    /** Picks automatic mapping in the screen's menu, answers whether HD is preferred and lets the task run. */
    static void map(ActivityChannelAssignment activity, PausedExecutorService executor, boolean preferHd) {
        // Yes in the HD dialog means HD preferred. runAll() runs the mapping's background work,
        // and idle() then runs what it posted to the main looper, such as the result dialog.
        shadowOf(activity).clickMenuItem(ActivityChannelAssignment.MENU_MAP_CHANNELS);
        clickInLatestDialog(preferHd ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        executor.runAll();
        idle();
    }

    static AlertDialog clickInLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getButton needs a shown dialog, so this clicks in whatever dialog was shown last.
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    static void idle() {
        // In Robolectric's paused looper mode nothing posted runs until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
