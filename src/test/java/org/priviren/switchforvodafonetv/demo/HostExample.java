/*
 * Acts out the host by hand. It reads the host's channels and settings from system properties,
 * binds the plug-in service, activates the plug-in and walks its menu for one programme, for at
 * most two rounds. A round ends when there is no menu or when the menu starts nothing or an
 * address. Otherwise it opens the started screen and prints it; on the first round with -Dmap set
 * it maps, leaves the screen and goes round again. AsyncTasks run on a paused executor that
 * PluginTestBase.map drains.
 */
package org.priviren.switchforvodafonetv.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part, run under Robolectric (the Android host here). Not a test: mvn test leaves it
 * out; start it with mvn test -Dtest=HostExample and, optionally, -Dchannels="1=Das Erste,2=ZDF"
 * (the host's channels), -Dprogram=1 (the channel of the programme), -Ddark=true (the host's dark
 * theme) and -Dmap=hd or -Dmap=sd.
 * It binds the plug-in's service, activates the plug-in, prints its info and the menu for the
 * programme, runs the menu's entry and prints what the plug-in started. When that is the channel
 * assignment screen, it brings the screen up and prints its rows; with -Dmap it picks automatic
 * mapping there (hd: HD preferred), leaves the screen and asks for the menu again.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        List<Channel> channels = new ArrayList<>();
        Program program = null;
        // Each item is number=name; the limit of 2 lets a name hold '=', and trim drops the spaces
        // after the commas.
        for (String channel : System.getProperty("channels", "1=Das Erste,2=ZDF,3=arte,4=Deutschlandfunk").split(",")) {
            String[] parts = channel.split("=", 2);
            channels.add(new Channel(Integer.parseInt(parts[0].trim()), parts[1].trim()));
            // The first channel is the default programme; a later one replaces it only when its
            // a() equals -Dprogram, the last match winning, and the default of -1 leaves the first
            // in place.
            if (program == null || channels.get(channels.size() - 1).a() == Integer.getInteger("program", -1)) {
                program = new Program(channels.get(channels.size() - 1));
            }
        }

        SwitchForVodafoneTV service = Robolectric.buildService(SwitchForVodafoneTV.class).create().get();
        c plugin = (c) service.onBind(new Intent());
        plugin.a(new HostPluginManager(channels, Boolean.getBoolean("dark")));
        System.out.println("Plug-in: " + plugin.b() + " " + plugin.a() + " by " + plugin.d() + "\n  " + plugin.c()
            + "\n  Licence: " + plugin.e());

        // A second round comes only after the first round has mapped and left the screen, and it
        // shows the menu that the new mapping gives.
        for (int round = 0; round < 2; round++) {
            PluginMenu[] menu = plugin.a(program);
            System.out.println("Menu for a programme on " + program.a().b() + ": "
                + (menu == null ? "none" : "[" + menu[0].a() + "] " + menu[0].b()));
            if (menu == null) {
                return;
            }
            plugin.a(program, menu[0]);
            // Null means the plug-in started nothing.
            Intent started = shadowOf(app).getNextStartedActivity();

            if (started == null || Intent.ACTION_VIEW.equals(started.getAction())) {
                System.out.println("Started: " + (started == null ? "nothing" : "ACTION_VIEW " + started.getDataString()));
                return;
            }
            System.out.println("Started: the channel assignment screen, UNLOCK_EXTRA "
                + started.getBooleanExtra("UNLOCK_EXTRA", false) + ", DARK_THEME_EXTRA " + started.getBooleanExtra("DARK_THEME_EXTRA", false));
            // setup() takes the screen through create, start and resume, as a real launch would.
            ActivityController<ActivityChannelAssignment> screen = Robolectric.buildActivity(ActivityChannelAssignment.class, started).setup();
            printScreen(screen.get());

            // Without -Dmap, or on the second round, the example stops after printing.
            if (round > 0 || System.getProperty("map", "").isEmpty()) {
                return;
            }
            PluginTestBase.map(screen.get(), executor, System.getProperty("map").equals("hd"));
            printScreen(screen.get());

            // finish() first so the pause saves and broadcasts; idle() then delivers the broadcast
            // so the next menu sees the new mapping.
            screen.get().finish();
            screen.pause().stop().destroy();
            PluginTestBase.idle();
            System.out.println("Screen left.");
        }
    }

    private static void printScreen(ActivityChannelAssignment screen) {
        for (int i = 0; i < screen.channelAdapter.getCount(); i++) {
            ChannelItem item = screen.channelAdapter.getItem(i);
            System.out.println("  " + item.channel.a() + " " + item.channel.b() + " -> " + item.match);
        }
        // Only a dialog still on screen is printed, such as the one that reports the mapping
        // result.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog: " + shadowOf(dialog).getTitle());
        }
    }
}
