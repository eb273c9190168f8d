/*
 * Drives the channel assignment screen as the host opens it. It checks saved matches, automatic
 * mapping against a local list server, manual choices with sharing, and saving on exit. AsyncTasks
 * go to a paused executor, so the mapping task runs only when a test calls executor.runAll().
 */
package org.priviren.switchforvodafonetv.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.priviren.devplugin.Channel;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tvservice.ChannelListServer;

public class ActivityChannelAssignmentTest extends PluginTestBase {
    /**
     * Paused so that each test decides when background work runs.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private ChannelListServer server;

    @Before
    public void pauseTasks() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        // Only tests that need the list server start one; stopping it frees its port for the next
        // test.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void screenListsEachChannelWithItsSavedMatch() throws Exception {
        // Each string holds ids, type, name and address split by ";;", and "3#4" gives the entry
        // both 3 and 4. So channel 1 finds One, channel 2 finds nothing, and channels 3 and 4
        // share Radio.
        save("1;;1;;One;;http://tv/1", "3#4;;2;;Radio;;http://tv/r");
        bind(false);
        ActivityChannelAssignment activity = open(2).get();

        assertEquals(Arrays.asList("One", ChannelEntry.UNKNOWN.getName(), "Radio", "Radio"), matches(activity));
        // Row 2 is channel THREE; its second line holds the entry's string form.
        View row = activity.channelAdapter.getView(2, null, activity.getListView());
        assertEquals("arte", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Radio (Radio)", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void automaticMappingMatchesByNameUsesEachEntryOnceAndSaves() throws Exception {
        // The server offers three entries of type 1, two of them HD, and one of type 2. With HD
        // preferred, ONE takes its HD entry and TWO takes the HD entry with its name. Channel 5,
        // named like TWO, stays UNKNOWN because each entry is used once.
        server = new ChannelListServer(8089, Arrays.asList("1;Das Erste;http://tv/ard", "1;Das Erste HD;http://tv/ard-hd",
            "1;ZDF HD;http://tv/zdf-hd", "2;Deutschlandfunk;http://radio/dlf"));
        bind(false, ONE, TWO, THREE, FOUR, new Channel(5, "ZDF"));
        ActivityChannelAssignment activity = open(2).get();

        map(activity, executor, true);
        assertEquals(Arrays.asList("Das Erste HD", "ZDF HD", ChannelEntry.UNKNOWN.getName(), "Deutschlandfunk",
            ChannelEntry.UNKNOWN.getName()), matches(activity));
        assertEquals(app.getString(R.string.dialog_mapped_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The mapping saved all four entries without the screen being left; the fourth holds TWO's
        // HD address and id 2.
        assertEquals(4, ChannelLoader.loadChannelEntries(app).size());
        assertEquals("http://tv/zdf-hd", ChannelLoader.loadChannelEntries(app).get(3).getUrl());
        assertArrayEquals(new Integer[] {2}, ChannelLoader.loadChannelEntries(app).get(3).getIds());

        // Mapping again without HD moves channel ONE to the plain entry.
        map(activity, executor, false);
        assertEquals("Das Erste", activity.channelAdapter.getItem(0).match.getName());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        // No server is started here, so loading the list fails.
        bind(false);
        ActivityChannelAssignment activity = open(2).get();

        map(activity, executor, false);
        assertEquals(app.getString(R.string.dialog_mapped_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void exactMatchBeatsSubstringAndLongerSubstringWins() throws Exception {
        // ONE's name equals one entry exactly and beats a longer entry that only contains it; two
        // entries are contained in channel 2's name, and the longer one wins.
        server = new ChannelListServer(8089, Arrays.asList("1;ARD Das Erste;http://tv/a", "1;Das Erste;http://tv/b",
            "1;Erste Extra;http://tv/c", "1;Extra;http://tv/d"));
        bind(false, ONE, new Channel(2, "Erste Extra Plus"));
        ActivityChannelAssignment activity = open(2).get();

        map(activity, executor, false);
        assertEquals(Arrays.asList("Das Erste", "Erste Extra"), matches(activity));
    }

    @Test
    public void manualMappingGivesSharesAndMovesEntries() throws Exception {
        // Traced: channel 2 takes the free Two, whose ids become [2]. Channel 2 then picks One and
        // shares, so One holds [1,2] and Two is back to [-1]. Channel 3 then picks One and
        // declines, so One holds only 3, Three is left with [-1] and only row 2 keeps a match.
        save("1;;1;;One;;http://tv/1", "-1;;1;;Two;;http://tv/2", "3;;1;;Three;;http://tv/3");
        bind(false);
        ActivityChannelAssignment activity = open(2).get();
        ChannelEntry one = activity.channelEntries.get(0);

        choose(activity, 1, 1);
        assertEquals("Two", activity.channelAdapter.getItem(1).match.getName());
        assertArrayEquals(new Integer[] {2}, activity.channelEntries.get(1).getIds());

        choose(activity, 1, 0);
        clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(one.getIds()));
        assertArrayEquals(new Integer[] {-1}, activity.channelEntries.get(1).getIds());

        choose(activity, 2, 0);
        clickInLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new Integer[] {3}, one.getIds());
        assertArrayEquals(new Integer[] {-1}, activity.channelEntries.get(2).getIds());
        assertEquals(Arrays.asList(ChannelEntry.UNKNOWN.getName(), ChannelEntry.UNKNOWN.getName(), "One",
            ChannelEntry.UNKNOWN.getName()), matches(activity));
    }

    @Test
    public void savedSharedEntryThatLosesAllItsChannelsHasNoId() throws Exception {
        // Channel 3 takes the free Two, leaving Radio with [4]; channel 4 then shares Two, which
        // removes Radio's last id, so Radio ends with [-1].
        save("3#4;;2;;Radio;;http://tv/r", "-1;;1;;Two;;http://tv/2");
        bind(false);
        ActivityChannelAssignment activity = open(2).get();

        choose(activity, 2, 1);
        choose(activity, 3, 1);
        clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Integer[] {-1}, activity.channelEntries.get(0).getIds());
    }

    @Test
    public void leavingSavesAndThePluginReloads() throws Exception {
        save("-1;;1;;One;;http://tv/1");
        bind(false);
        ActivityController<ActivityChannelAssignment> controller = open(2);

        choose(controller.get(), 0, 0);
        // finish() comes before pause so isFinishing() is true and onPause saves and broadcasts;
        // idle() delivers the broadcast to the service.
        controller.get().finish();
        controller.pause().stop().destroy();
        idle();

        assertEquals("One", service.channelMap.get(1).getName());
    }

    private static java.util.List<String> matches(ActivityChannelAssignment activity) {
        String[] names = new String[activity.channelAdapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.channelAdapter.getItem(i).match.getName();
        }
        return Arrays.asList(names);
    }

    /** Taps a channel's row, picks an entry and confirms. */
    private static void choose(ActivityChannelAssignment activity, int row, int entry) {
        activity.getListView().performItemClick(null, row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // One dialog row per entry, so a row index equals the channelEntries index.
        assertEquals(activity.channelEntries.size(), dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, entry, entry);
        clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
    }
}
