/*
 * Stand-in for the host's plug-in API (the host is another program): an entry of a programme's
 * context menu.
 */
package org.priviren.devplugin;

public class PluginMenu {
    private final int id;
    private final String title;

    public PluginMenu(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The id. */
    public int a() {
        return id;
    }

    /** The title. */
    public String b() {
        return title;
    }
}
