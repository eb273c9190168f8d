/*
 * Checks the plug-in object the service hands out, as the host calls it. The tests cover its info,
 * the saved mapping it loads, and which menu entry it offers per channel under the demo and unlock
 * rules. They also cover what each entry starts and the broadcasts that reload the mapping and the
 * unlock state.
 */
package org.priviren.switchforvodafonetv.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;

import java.util.Arrays;

import org.junit.Test;
import org.priviren.devplugin.Channel;
import org.priviren.devplugin.PluginMenu;
import org.priviren.devplugin.Program;

public class SwitchPluginTest extends PluginTestBase {

    @Test
    public void infoAndActivationLoadTheSavedMapping() {
        save("1#5;;1;;One;;http://tv/1", "-1;;1;;Free;;http://tv/free");
        bind(false);

        assertArrayEquals(new Object[] {app.getString(R.string.service_fritz_switch_name),
                app.getString(R.string.service_fritz_switch_description), app.getString(R.string.version),
                "Max Beispiel", app.getString(R.string.license), true},
            new Object[] {plugin.b(), plugin.c(), plugin.a(), plugin.d(), plugin.e(), plugin.g()});
        // Activation reads the saved entries into channelMap under every id, so ids 1 and 5 give
        // one object; Free, with no id, is left out.
        assertEquals("One", service.channelMap.get(1).getName());
        assertSame(service.channelMap.get(1), service.channelMap.get(5));
        assertEquals(2, service.channelMap.size());

        plugin.j();
        assertNull(service.pluginManager);
    }

    @Test
    public void menuFollowsMappingDemoAndUnlock() {
        bind(false);
        // With nothing saved, ONE gets entry 2, the one that opens the screen.
        assertEquals(2, menuId(ONE));

        saveFour();
        // a later save leaves the first saved ids as they are
        save("9;;1;;Nine;;http://tv/9", "4;;2;;Four;;http://tv/4", "1;;1;;One;;http://tv/1");
        bind(false);
        // ONE now switches (entry 1, titled with the entry's name), while FOUR and 9, saved but
        // not among the first three ids that saveFour recorded, get 3.
        PluginMenu[] menu = plugin.a(new Program(ONE));
        assertEquals(1, menu[0].a());
        assertEquals(app.getString(R.string.service_fritz_switch_context_title) + " One", menu[0].b());
        assertEquals(3, menuId(FOUR));
        assertEquals(3, menuId(new Channel(9, "Nine")));

        // Once the unlock is owned, FOUR switches; THREE, with no saved entry now, gets 2.
        IabHelper.owned.put(ActivityChannelAssignment.UNLOCK_SKU, new Purchase(ActivityChannelAssignment.UNLOCK_SKU, 0));
        service.updateUnlockState();
        assertEquals(1, menuId(FOUR));
        assertEquals(2, menuId(THREE));
    }

    @Test
    public void switchStartsTheAddressOnlyWithinTheDemoRules() throws Exception {
        saveFour();
        bind(false);

        run(1);
        Intent intent = startedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tv/1", intent.getDataString());
        // A start from the plug-in's context, outside any activity, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // FOUR is not among the first three saved ids, so while locked it starts nothing.
        plugin.a(new Program(FOUR), new PluginMenu(1, ""));
        assertNull(startedActivity());
    }

    @Test
    public void preferencesAndDemoEntriesOpenTheScreen() throws Exception {
        bind(true);

        // A channel list passed to the plug-in opens the screen with just those channels.
        plugin.a(Arrays.asList(ONE, TWO));
        Intent intent = startedActivity();
        assertEquals(ActivityChannelAssignment.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getParcelableArrayExtra("CHANNEL_LIST_EXTRA").length);
        // assertSame shows that the screen's extra holds the host's own Channel objects.
        assertSame(TWO, intent.getParcelableArrayExtra("CHANNEL_LIST_EXTRA")[1]);
        assertFalse(intent.getBooleanExtra("UNLOCK_EXTRA", true));
        assertTrue(intent.getBooleanExtra("DARK_THEME_EXTRA", false));

        run(2);
        intent = startedActivity();
        assertEquals(4, intent.getParcelableArrayExtra("CHANNEL_LIST_EXTRA").length);
        assertFalse(intent.getBooleanExtra("UNLOCK_EXTRA", true));

        // Entry 3 differs from entry 2 only in asking for the unlock.
        run(3);
        assertTrue(startedActivity().getBooleanExtra("UNLOCK_EXTRA", false));
    }

    @Test
    public void broadcastsReloadTheMappingAndTheUnlockState() throws Exception {
        bind(false);
        plugin.a(Arrays.asList(ONE));
        // Nothing is saved, so channel 1 has no entry until the update broadcast.
        assertNull(service.channelMap.get(1));

        save("1;;1;;One;;http://tv/1");
        app.sendBroadcast(new Intent("org.priviren.switchforvodafonetv.BROADCAST_CHANNEL_UPDATE"));
        IabHelper.owned.put(ActivityChannelAssignment.UNLOCK_SKU, new Purchase(ActivityChannelAssignment.UNLOCK_SKU, 0));
        app.sendBroadcast(new Intent("org.priviren.switchvodafonetv.demo.UNLOCK"));
        // Both broadcasts are handled only when the main looper is idled.
        idle();

        assertEquals("One", service.channelMap.get(1).getName());
        assertTrue(service.unlocked);
    }
}
