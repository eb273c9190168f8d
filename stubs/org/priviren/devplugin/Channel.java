/*
 * Stand-in for the host's plug-in API (the host is another program): one of the host's channels.
 */
package org.priviren.devplugin;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {
    private final int id;
    private final String name;

    public Channel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The id. */
    public int a() {
        return id;
    }

    /** The name. */
    public String b() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in.readInt(), in.readString());
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
