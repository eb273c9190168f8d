/*
 * Stand-in for the host's code (the host is another program): the plug-in manager that the host
 * activates a plug-in with, holding the host's channels and its theme setting.
 */
package org.priviren.devplugin;

import java.util.List;

public class HostPluginManager implements d {
    private final List<Channel> channels;
    private final PluginSettings settings;

    public HostPluginManager(List<Channel> channels, boolean darkTheme) {
        this.channels = channels;
        this.settings = new PluginSettings(darkTheme);
    }

    @Override
    public List<Channel> a() {
        return channels;
    }

    @Override
    public PluginSettings b() {
        return settings;
    }
}
