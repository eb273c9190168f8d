/*
 * Stand-in for the host's plug-in API (the host is another program): a target that programmes are
 * sent to.
 */
package org.priviren.devplugin;

public class ReceiveTarget {
}
