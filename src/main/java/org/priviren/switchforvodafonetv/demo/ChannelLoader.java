/*
 * Stores the channel entries under CHANNEL_COUNT and CHANNEL_0 upward. It also records, once only,
 * which ids the first save with ids held.
 */
package org.priviren.switchforvodafonetv.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the channel entries in the default SharedPreferences, each as ChannelEntry.serialize()
 * gives it, in their order.
 */
final class ChannelLoader {

    private ChannelLoader() {
    }

    /**
     * Gives the saved entries back; an empty list when nothing is saved.
     */
    static ArrayList<ChannelEntry> loadChannelEntries(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<ChannelEntry> entries = new ArrayList<>();

        // The count bounds the loop, so CHANNEL_i keys left over from an earlier, longer save are
        // never read.
        for (int i = 0; i < prefs.getInt("CHANNEL_COUNT", 0); i++) {
            entries.add(new ChannelEntry(prefs.getString("CHANNEL_" + i, "")));
        }
        return entries;
    }

    /**
     * Saves the entries. The first save that holds entries with ids also writes FIRST_CHANNEL_IDS:
     * those ids in list order, joined with ";"; later saves leave it as it is.
     */
    static void setChannelEntries(Context context, ArrayList<ChannelEntry> entries) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        ArrayList<Integer> ids = new ArrayList<>();

        // Keys past the new count are not removed; the count alone marks the end of the list.
        editor.putInt("CHANNEL_COUNT", entries.size());
        for (int i = 0; i < entries.size(); i++) {
            Integer[] entryIds = entries.get(i).getIds();

            editor.putString("CHANNEL_" + i, entries.get(i).serialize());
            // An entry whose first id is -1 serves no channel and adds nothing; otherwise all of
            // its ids go in. Example: ids [1,5], [-1] and [3] give "1;5;3".
            if (entryIds[0] != -1) {
                ids.addAll(Arrays.asList(entryIds));
            }
        }

        if (!prefs.contains("FIRST_CHANNEL_IDS") && !ids.isEmpty()) {
            editor.putString("FIRST_CHANNEL_IDS", TextUtils.join(";", ids));
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after it sees the new values.
        editor.apply();
    }
}
