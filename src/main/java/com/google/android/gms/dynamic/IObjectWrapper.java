package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public abstract interface IObjectWrapper extends IInterface
{
  public static class Stub extends com.google.android.gms.c.c.b
    implements IObjectWrapper
  {
    public Stub()
    {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Null gives null. A binder in this process that already implements the interface is returned
     * as is. Anything else is wrapped in a Proxy with the same descriptor.
     */
    public static IObjectWrapper asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface instanceof IObjectWrapper)
        return (IObjectWrapper)localInterface;
      return new Proxy(binder);
    }

    public static final class Proxy extends com.google.android.gms.c.c.a
      implements IObjectWrapper
    {
      Proxy(IBinder binder)
      {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
      }
    }
  }
}
