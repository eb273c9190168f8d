/*
 * Stand-in for the host's plug-in API (the host is another program): the host's settings as the
 * plug-in manager hands them out.
 */
package org.priviren.devplugin;

public class PluginSettings {
    private final boolean darkTheme;

    public PluginSettings(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /** Whether the host uses its dark theme. */
    public boolean a() {
        return darkTheme;
    }
}
