/*
 * Pairs a channel with its mapped entry; match is overwritten in place when automatic mapping
 * finds one.
 */
package org.priviren.switchforvodafonetv.demo;

import org.priviren.devplugin.Channel;

final class ChannelItem {
    Channel channel;
    ChannelEntry match;

    ChannelItem(Channel channel, ChannelEntry match) {
        this.channel = channel;
        this.match = match;
    }
}
