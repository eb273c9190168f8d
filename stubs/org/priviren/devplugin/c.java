/*
 * Stand-in for the host's plug-in API (the host is another program): the plug-in binder as the
 * plug-in's code overrides it.
 */
package org.priviren.devplugin;

import android.os.Binder;
import android.os.RemoteException;

import java.util.List;

public abstract class c extends Binder {
    /** The version. */
    public abstract String a();

    /** The name. */
    public abstract String b();

    /** The description. */
    public abstract String c();

    /** The author. */
    public abstract String d();

    /** The licence. */
    public abstract String e();

    public abstract byte[] f();

    /** Whether the plug-in has preferences. */
    public abstract boolean g();

    public abstract long[] h();

    /** Deactivation. */
    public abstract void j();

    public abstract void b(long dateInMillis);

    public abstract boolean a(long dateInMillis);

    /** Activation with the host's plug-in manager. */
    public abstract void a(d pluginManager);

    /** The context menu for a programme. */
    public abstract PluginMenu[] a(Program program);

    /** The chosen menu entry. */
    public abstract boolean a(Program program, PluginMenu pluginMenu) throws RemoteException;

    public abstract void a(Program[] programs, ReceiveTarget receiveTarget);

    /** Opens the preferences with the host's channels. */
    public abstract void a(List list) throws RemoteException;
}
