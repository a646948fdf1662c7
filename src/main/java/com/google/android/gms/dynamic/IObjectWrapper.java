package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public abstract interface IObjectWrapper extends IInterface
{
  public static class a_2 extends com.google.android.gms.c.c.b
    implements IObjectWrapper
  {
    public a_2()
    {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Null gives null. A binder in this process that already implements the interface is returned
     * as is. Anything else is wrapped in a_3 with the same descriptor.
     */
    public static IObjectWrapper a(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface instanceof IObjectWrapper)
        return (IObjectWrapper)localInterface;
      return new a_3(binder);
    }

    public static final class a_3 extends com.google.android.gms.c.c.a
      implements IObjectWrapper
    {
      a_3(IBinder binder)
      {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
      }
    }
  }
}
