/*
 * Keeps the remote binder and its descriptor; asBinder returns that binder, and nothing here
 * transacts with it.
 */
package com.google.android.gms.c.c;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for a Play-services internal: a proxy on a remote binder and its descriptor. */
public class a implements IInterface {
    private final IBinder a;
    private final String b;

    protected a(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
