/*
 * Stand-in for the host's plug-in API (the host is another program): the host's plug-in manager.
 */
package org.priviren.devplugin;

import java.util.List;

public interface d {
    /** The host's subscribed channels. */
    List<Channel> a();

    /** The host's settings. */
    PluginSettings b();
}
