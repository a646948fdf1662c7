/*
 * attachInterface registers this object under the descriptor, so queryLocalInterface with it gives
 * this object back; asBinder returns itself.
 */
package com.google.android.gms.c.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for a Play-services internal: a local binder that answers for its own descriptor. */
public class b extends Binder implements IInterface {
    protected b(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
