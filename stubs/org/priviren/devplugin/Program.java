/*
 * Stand-in for the host's plug-in API (the host is another program): a programme of the TV guide.
 */
package org.priviren.devplugin;

public class Program {
    private final Channel channel;

    public Program(Channel channel) {
        this.channel = channel;
    }

    /** The channel it runs on. */
    public Channel a() {
        return channel;
    }
}
