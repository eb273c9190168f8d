/*
 * Matches each channel in the activity's adapter to an entry from a loaded, sorted channel list,
 * off the UI thread. onPreExecute shows a progress dialog. doInBackground runs mapChannels, whose
 * publishProgress call reaches updateProgress to change the dialog text. onPostExecute hands the
 * result to showResult, which refreshes the list, dismisses the dialog and reports the outcome.
 * Matches are written straight into the adapter's ChannelItem objects, and the loaded list is
 * stored on the activity.
 */
package org.priviren.switchforvodafonetv.demo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

class MapChannelsTask extends AsyncTask<Void, Void, Boolean> {

    final ActivityChannelAssignment activity;
    private ProgressDialog progressDialog;
    /**
     * Given to BestMatch.getIndex and choose, to pick between each channel's HD and non-HD
     * candidate.
     */
    private final boolean preferHd;

    MapChannelsTask(ActivityChannelAssignment activity, boolean preferHd) {
        this.activity = activity;
        this.preferHd = preferHd;
    }

    protected Boolean mapChannels(Void... params) {
        ArrayList<ChannelEntry> startEntries = new ArrayList<>();


        // Loading runs in two passes, 1 then 2, and the second pass is given the first pass's
        // list.
        ArrayList<ChannelEntry> t1entries = activity.loadVodafoneChannels(1, startEntries);

        ArrayList<ChannelEntry> channelEntries = activity.loadVodafoneChannels(2, t1entries);
        // Sorting decides which entry counts as first for the exact-match flags and fixes the
        // indices that usedEntries keys on.
        Collections.sort(channelEntries);

        publishProgress();

        // marks entries that are already assigned to a channel
        SparseArray<String> usedEntries = new SparseArray<>();

        // Adapter order matters, since an entry claimed by an earlier channel is skipped for every
        // later one.
        for (int i = 0; i < activity.channelAdapter.getCount(); i++) {
            ChannelItem item = activity.channelAdapter.getItem(i);
            BestMatch best = new BestMatch();
            boolean matchFound = false;
            // matchLength holds the length of the longest substring match so far. Exact matches do
            // not raise it.
            int matchLength = 0;
            boolean matchFoundHd = false;
            boolean matchFoundNonHd = false;

            // Drops punctuation and whitespace and lowercases, so "Sky Sport-1" becomes
            // "skysport1".
            String channelName = item.channel.b().replaceAll("\\p{Punct}|\\s+", "").toLowerCase();
            for (int j = 0; j < channelEntries.size(); j++) {
                if (usedEntries.get(j) == null) {
                    ChannelEntry entry = channelEntries.get(j);
                    String entryName = entry.getName().replaceAll("\\p{Punct}|\\s+", "").toLowerCase();

                    // This is an exact match once an uppercase "HD" is removed, so "ZDF HD"
                    // matches "zdf". The first HD and the first non-HD exact match are kept, also
                    // over an earlier substring match. Their flags stop later substring matches
                    // from replacing them.
                    if (channelName.equals(entry.getName().replaceAll("\\p{Punct}|\\s+", "").replace("HD", "").toLowerCase())) {
                        matchFound = true;
                        if (entry.getName().contains("HD") && !matchFoundHd) {
                            best.hdEntry = entry;
                            best.hdIndex = j;
                            matchFoundHd = true;
                        } else if(!matchFoundNonHd) {
                            best.entry = entry;
                            best.index = j;
                            matchFoundNonHd = true;
                        }

                    } else if (channelName.indexOf(entryName) != -1 &&
                            matchLength < entryName.length()) {
                        // The entry name lies inside the channel name. For example, "zdf" in
                        // "zdfneo" sets matchLength to 3, so a later entry needs a longer name to
                        // replace it.
                        matchLength = entryName.length();
                        matchFound = true;

                        if (entry.getName().contains("HD") && !matchFoundHd) {
                            best.hdIndex = j;
                            best.hdEntry = entry;
                        } else if(!matchFoundNonHd) {
                            best.entry = entry;
                            best.index = j;
                        }
                    } else if (entryName.indexOf(channelName) != -1 &&
                            matchLength < channelName.length()) {
                        // The channel name lies inside the entry name. matchLength becomes the
                        // channel name's length, which no later entry in either substring branch
                        // can exceed, so this is the channel's last substring candidate.
                        matchLength = channelName.length();
                        matchFound = true;

                        if (entry.getName().contains("HD") && !matchFoundHd) {
                            best.hdIndex = j;
                            best.hdEntry = entry;
                        } else if(!matchFoundNonHd) {
                            best.entry = entry;
                            best.index = j;
                        }
                    }
                }
            }


            if (matchFound) {
                // The check above only tests for non-null, so the string is just a marker. The key
                // comes from BestMatch using the same preferHd as the chosen entry.
                usedEntries.put(best.getIndex(preferHd), "DUMMY");
                item.match = best.choose(preferHd);
                item.match.setPrimaryId(item.channel.a());
            }
        }
        activity.channelEntries = channelEntries;

        ChannelLoader.setChannelEntries(activity, channelEntries);

        // True as soon as entries were loaded, even if no channel matched.
        return !activity.channelEntries.isEmpty();
    }

    /**
     * Runs on the UI thread. The progress dialog set up in onPreExecute is dismissed before the
     * result dialog opens.
     */
    protected void showResult(Boolean result) {
        // Matches written on the worker thread show in the list only after this notify.
        activity.channelAdapter.notifyDataSetChanged();
        progressDialog.dismiss();

        if (result) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_mapped_title)
                    .setMessage(R.string.dialog_mapped_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_mapped_error_title)
                    .setMessage(R.string.dialog_mapped_error_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    protected void updateProgress(Void... params) {
        progressDialog.setMessage(
                activity.getString(R.string.activity_channel_assignment_progress_mapping_channels));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return mapChannels(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before doInBackground starts. updateProgress and showResult
        // both depend on this having run.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(
                activity.getString(R.string.activity_channel_assignment_progress_loading_channels));
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }
}
