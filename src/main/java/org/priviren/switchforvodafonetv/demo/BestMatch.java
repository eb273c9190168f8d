/*
 * Holds one channel's search result, and choose and getIndex give the entry and its position under
 * the HD preference.
 */
package org.priviren.switchforvodafonetv.demo;

/**
 * The entries that MapChannelsTask found for one channel: the first non-HD match and the first HD
 * match, with their positions in the sorted entry list.
 */
class BestMatch {
    ChannelEntry entry;
    int index;
    ChannelEntry hdEntry;
    int hdIndex;

    /**
     * Gives the HD entry when HD is preferred and there is one, or when there is no other.
     */
    ChannelEntry choose(boolean preferHd) {
        // Example: entry null with hdEntry set gives hdEntry even when HD is not preferred; both
        // null gives null.
        return hdEntry != null && (preferHd || entry == null) ? hdEntry : entry;
    }

    /**
     * Gives the position of the entry that choose(preferHd) gives.
     */
    int getIndex(boolean preferHd) {
        // Comparing against hdEntry keeps each entry paired with its own index.
        return hdEntry != null && choose(preferHd) == hdEntry ? hdIndex : index;
    }
}
