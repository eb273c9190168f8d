/*
 * Builds a screen that pairs each host channel with the saved channel entry whose ids contain that
 * channel's a(). The channels arrive as Parcelables in the start intent, and each row shows the
 * channel on its first line and its entry on the second. Tapping a row picks an entry through
 * dialogs that end in accept(), which keeps each entry's ids and every row's match in step. The
 * menu starts automatic mapping in MapChannelsTask or the purchase of the unlock. channelEntries
 * is shared by rows, dialogs and the task, and it is saved and announced by broadcast only when
 * the screen finishes.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.priviren.devplugin.Channel;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;
import com.android.vending.billing.SkuDetails;

/**
 * Shows every channel of the host with its channel entry and lets the user assign the entries,
 * automatically by name or by hand, and buy the unlock.
 */
public class ActivityChannelAssignment extends ListActivity {
    /** The product id of the unlock. */
    static final String UNLOCK_SKU = "unlock";

    /**
     * Item ids for the options menu; onOptionsItemSelected tells the entries apart only by these.
     */
    static final int MENU_MAP_CHANNELS = 1;
    static final int MENU_UNLOCK = 2;

    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread,
     * whichever thread posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first options-menu build and handed back in onDestroy.
     */
    IabHelper iabHelper;
    boolean billingAvailable;
    MenuItem unlockItem;
    /**
     * Read from UNLOCK_EXTRA once, at creation.
     */
    boolean unlockRequested;
    /**
     * One ChannelItem per host channel, in intent order; accept() replaces an item's match in
     * place.
     */
    ArrayAdapter<ChannelItem> channelAdapter;
    /**
     * The saved entries; rows point at these same objects, so accept() can compare them with ==.
     */
    ArrayList<ChannelEntry> channelEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // setTheme has to come before super.onCreate, otherwise the window has already taken its
        // theme.
        setTheme(intent.getBooleanExtra("DARK_THEME_EXTRA", false)
                ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light);
        super.onCreate(savedInstanceState);

        unlockRequested = intent.getBooleanExtra("UNLOCK_EXTRA", false);
        channelEntries = ChannelLoader.loadChannelEntries(this);
        // The second line shows String.valueOf(item.match), so the entry's string form decides
        // that text; the first line shows item.channel.b().
        channelAdapter = new ArrayAdapter<ChannelItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ChannelItem item = getItem(position);

                ((TextView) row.findViewById(android.R.id.text1)).setText(item.channel.b());
                ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(item.match));
                return row;
            }
        };

        // Each element is cast on its own: the array itself is a Parcelable[].
        for (Parcelable parcelable : intent.getParcelableArrayExtra("CHANNEL_LIST_EXTRA")) {
            Channel channel = (Channel) parcelable;
            ChannelEntry match = ChannelEntry.UNKNOWN;

            // The first entry whose ids contain channel.a() wins; a channel that no entry lists
            // keeps ChannelEntry.UNKNOWN, and several channels can match one shared entry.
            for (ChannelEntry entry : channelEntries) {
                if (Arrays.asList(entry.getIds()).contains(channel.a())) {
                    match = entry;
                    break;
                }
            }
            channelAdapter.add(new ChannelItem(channel, match));
        }
        setListAdapter(channelAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.add(Menu.NONE, MENU_MAP_CHANNELS, Menu.NONE, R.string.menu_map_channels);
        // The unlock entry starts hidden; unlockItem keeps it so it can be changed later.
        unlockItem = menu.add(Menu.NONE, MENU_UNLOCK, Menu.NONE, R.string.menu_unlock).setVisible(false);

        // Billing is asked once the unlock entry exists, so that its answer always finds it.
        if (iabHelper == null) {
            // The null check keeps a second menu build from creating another helper.
            iabHelper = new IabHelper(this);
            iabHelper.a(new ActivitySetupListener(this));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MAP_CHANNELS) {
            // As the tests drive it, yes maps with HD entries preferred and no maps with the
            // others preferred.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_hd_title)
                    .setMessage(R.string.dialog_hd_message)
                    .setPositiveButton(android.R.string.yes, new EnableClickListener(this))
                    .setNegativeButton(android.R.string.no, new DisableClickListener(this))
                    .show();
            return true;
        } else if (item.getItemId() == MENU_UNLOCK) {
            startPurchase();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the entries for the tapped channel.
     */
    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        ChannelItem item = channelAdapter.getItem(position);
        // A holder that SelectionListener and ConfirmSelectionListener share, so a tap in the list
        // reaches the OK button; -1 matches the dialog's initial state with nothing checked.
        AtomicInteger selection = new AtomicInteger(-1);

        // The choice list is built on channelEntries itself, so a position in the dialog is the
        // same index that updateChannelItem and accept() use.
        new AlertDialog.Builder(this)
                .setTitle(item.channel.b())
                .setSingleChoiceItems(new ArrayAdapter<ChannelEntry>(this,
                        android.R.layout.simple_list_item_single_choice, channelEntries), -1,
                        new SelectionListener(this, selection))
                .setPositiveButton(android.R.string.ok, new ConfirmSelectionListener(this, selection, item))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Gives the chosen entry to the channel; an entry that serves another channel asks first
     * whether it should serve both.
     */
    void updateChannelItem(ChannelItem item, int index) {
        // Example: tapping channel 2 and picking an entry with ids [1] finds 1, which is neither
        // -1 nor 2, and asks; ids [-1] or [2] fall through to accept(false) at once.
        for (Integer id : channelEntries.get(index).getIds()) {
            if (id != -1 && id != item.channel.a()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_shared_title)
                        .setMessage(R.string.dialog_shared_message)
                        .setPositiveButton(android.R.string.yes, new AcceptMappingListener(this, item, index))
                        .setNegativeButton(android.R.string.no, new RejectMappingListener(this, item, index))
                        .show();
                // Returns after the first foreign id so only one question is shown; the listener
                // of the answer carries on with item and index.
                return;
            }
        }
        accept(false, item, index);
    }

    /**
     * Gives the entry to the channel: shared with the channels it serves, or to this channel alone.
     */
    void accept(boolean share, ChannelItem item, int index) {
        ChannelEntry entry = channelEntries.get(index);

        // The channel leaves its old entry first, whichever branch follows; if the old entry is
        // the chosen one, the id is put back below.
        item.match.removeId(item.channel.a());
        // Sharing adds the channel to the entry's ids. Otherwise setPrimaryId gives the entry to
        // this channel, and every other row still on that entry drops to UNKNOWN. Example from the
        // tests: an entry with ids [1,2] chosen for channel 3 without sharing ends with ids [3],
        // and the rows of channels 1 and 2 show UNKNOWN.
        if (share) {
            entry.addId(item.channel.a());
        } else {
            entry.setPrimaryId(item.channel.a());

            for (int i = 0; i < channelAdapter.getCount(); i++) {
                if (channelAdapter.getItem(i).match == entry) {
                    channelAdapter.getItem(i).match = ChannelEntry.UNKNOWN;
                }
            }
        }
        // Set after the loop, because the loop also clears this row when it already held the
        // entry.
        item.match = entry;
        // The posted runnable runs on the main looper after this method has returned.
        handler.post(new NotifyAdapterRunnable(this));
    }

    void handleDialogChoice(boolean preferHd) {
        new MapChannelsTask(this, preferHd).execute();
    }

    /**
     * Loads the TV service's channel list of a type into entries and returns them; when the list
     * can't be had, the entries stay as they are.
     */
    ArrayList<ChannelEntry> loadVodafoneChannels(int type, ArrayList<ChannelEntry> entries) {
        // The string resource holds {0} where the type number goes, so each type loads its own
        // list.
        String address = getString(R.string.channel_list_url).replace("{0}", String.valueOf(type));

        try (InputStream in = new URL(address).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream as one JSON text.
            JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());

            for (int i = 0; i < list.length(); i++) {
                JSONObject channel = list.getJSONObject(i);
                // Each element needs name and url; a missing one throws JSONException, which ends
                // the loop with the earlier elements already added.
                entries.add(new ChannelEntry(type, channel.getString("name"), channel.getString("url")));
            }
        } catch (IOException | JSONException e) {
            // the list can't be had
        }
        // Returns the same list it was given, so loads of several types can fill one list.
        return entries;
    }

    LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    void startPurchase() {
        // Posted rather than run inline, so the inventory query starts on the main thread after
        // the menu click has returned.
        handler.post(new InventoryQueryRunnable(this));
    }

    void consumePurchase(Purchase purchase) {
        iabHelper.a(purchase, new ConsumeFinishedListener(this));
    }

    void showPurchaseDialog(SkuDetails skuDetails, Spanned message, String successText, String okText,
            String cancelText) {
        // Posting lets a caller on any thread bring up the dialog.
        handler.post(new PurchaseDialogRunnable(this, skuDetails, message, successText));
    }

    void showAlertWithIds(int titleId, int messageId) {
        showAlert(getString(titleId), getString(messageId));
    }

    void showAlertWithMessageId(String title, int messageId) {
        showAlert(title, getString(messageId));
    }

    /**
     * Can be called from any thread: the dialog is built when the main looper runs AlertRunnable.
     */
    void showAlert(String title, String message) {
        handler.post(new AlertRunnable(this, title, message));
    }

    /**
     * Leaving the screen saves the entries and tells the plug-in to reload them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // isFinishing() is false for a pause that leaves the screen alive, so only a real exit
        // saves and broadcasts; the tests show the service reloading its channel map on this
        // broadcast.
        if (isFinishing()) {
            ChannelLoader.setChannelEntries(this, channelEntries);
            sendBroadcast(new Intent("org.priviren.switchforvodafonetv.BROADCAST_CHANNEL_UPDATE"));
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the menu was never built, since the helper is created there.
        if (iabHelper != null) {
            iabHelper.a();
        }
        super.onDestroy();
    }
}
