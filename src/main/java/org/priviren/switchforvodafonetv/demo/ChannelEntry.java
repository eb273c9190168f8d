package org.priviren.switchforvodafonetv.demo;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

/**
 * Ordered case-insensitively by name; compareTo casts its argument, so comparing with anything but
 * a ChannelEntry throws ClassCastException.
 */
public class ChannelEntry implements Comparable<Object> {

    /**
     * Replaced as a whole by setUnknownName; references taken earlier keep the old instance and
     * its name.
     */
    public static ChannelEntry UNKNOWN = new ChannelEntry(0, "Not known", "");
    
    private String name;
    private int primaryId;
    private HashSet<Integer> ids;
    private String url;
    private int type;

    /**
     * Creates a new channel entry.
     * @param type The type of the channel.
     * @param name The name of the channel.
     * @param webAddress The web address to use.
     */
    public ChannelEntry(int type, String name, String webAddress) {
        // -1 marks "no id"; getIds returns it when no id set exists, and callers test getIds()[0]
        // == -1.
        this.primaryId = -1;
        this.type = type;
        this.name = name;
        this.url = webAddress;    
    }
    
    /**
     * Parses the serialize() format "ids;;type;;name;;url", e.g. "5;;2;;One;;x" gives primaryId 5,
     * type 2, name "One", url "x". Only the first three ";;" are separators, so the url may
     * contain ";;" but the name may not. Without any ";;" every field keeps its default.
     */
    public ChannelEntry(String serialized) {
        // -1 until an id is read; several ids leave it so, and only the set holds them.
        this.primaryId = -1;
        int firstSeparator = serialized.indexOf(";;");
        int secondSeparator = serialized.indexOf(";;", firstSeparator+2);
        int thirdSeparator = serialized.indexOf(";;", secondSeparator+2);
        
        if(firstSeparator >= 0) {
            String idSubString = serialized.substring(0, firstSeparator);
            
            // Several ids are joined with "#", e.g. "3#7"; a non-numeric part throws
            // NumberFormatException.
            if(idSubString.contains("#")) {
                String[] idParts = idSubString.split("#");
                ids = new HashSet<Integer>();
                
                for(String idPart : idParts) {
                    ids.add(Integer.parseInt(idPart));
                }
            }
            else {
                primaryId = Integer.valueOf(idSubString);
            }
            
            type = Integer.valueOf(serialized.substring(firstSeparator+2, secondSeparator));
            name = serialized.substring(secondSeparator+2, thirdSeparator);
            url = serialized.substring(thirdSeparator+2);
        }
    }
    
    public static final void setUnknownName(String name) {
        UNKNOWN = new ChannelEntry(0, name, "");
    }
    
    public int compareByName(ChannelEntry entry) {
        return name.compareToIgnoreCase(entry.name);
    }

    
    /**
     * Removes an id from this channel.
     * @param id The id to be removed.
     */
    public void removeId(int id) {
        // The set is dropped once empty, so getIds falls back to primaryId.
        if(ids != null && !ids.isEmpty()) {
            ids.remove(id);
            
            if(ids.isEmpty()) {
                ids = null;
            }
        }
        
        if(primaryId == id) {
            primaryId = -1;
        }
    }
    
    /**
     * Gets all ids for this channel.
     * @return The list of ids for this channel.
     */
    public Integer[] getIds() {
        // Never empty: without a non-empty set it returns a one-element array holding primaryId,
        // possibly -1.
        return ids != null && !ids.isEmpty() ? ids.toArray(new Integer[ids.size()]) : new Integer[]{primaryId};
    }

    /**
     * Returns the name of the channel entry.
     *
     * @return The name of the channel entry.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets a new primary id for this channel entry.
     *
     * @param primaryId The primary id to set.
     */
    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;

        // Setting a primary id discards all additional ids.
        if (ids != null) {
            ids.clear();
            ids = null;
        }
    }
    
    /**
     * Gets the URL to use.
     * @return The URL to use.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Adds an additional channel id to this channel.
     *
     * @param id The id to add.
     */
    public void addId(int id) {
        // The first additional id seeds the set with the current primaryId, even -1, e.g.
        // primaryId 5 then addId(8) gives {5, 8}.
        if (ids == null) {
            ids = new HashSet<Integer>();
            ids.add(primaryId);
        }

        if (ids.contains(id) == false) {
            ids.add(id);
        }
    }

    @Override
    public String toString() {
        String typeName = "";

        // Only type 2 gets a suffix, e.g. "One (Radio)"; other types show the bare name.
        switch (type) {
            case 2:
                typeName = " (Radio)";
                break;
        }

        return name + typeName;
    }

    @Override
    public int compareTo(Object other) {
        return compareByName((ChannelEntry)other);
    }

    /**
     * Serializes the channel entry.
     *
     * @return The serialized info about the channel entry.
     */
    public String serialize() {
        StringBuilder result = new StringBuilder();

        // Ids come out in the set's iteration order; a single id is read back as primaryId,
        // several as the set.
        result.append(TextUtils.join("#", getIds()));
        result.append(";;");
        result.append(type);
        result.append(";;");
        result.append(name);
        result.append(";;");
        result.append(url);

        Log.d("info47",result.toString());
        
        return result.toString();
    }
}
