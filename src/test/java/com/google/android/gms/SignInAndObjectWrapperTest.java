/*
 * Checks two Play-services pieces under Robolectric. The first is the sign-in storage, which reads
 * a default account id from private preferences and then that id's JSON entry. The second is
 * IObjectWrapper.Stub.asInterface, which picks between null, the local stub and a proxy for a
 * foreign binder.
 */
package com.google.android.gms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.a.a;
import com.google.android.gms.dynamic.IObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAndObjectWrapperTest {
    @Test
    public void signInStorageGivesTheSavedDefaultAccountOrNull() {
        Application context = RuntimeEnvironment.getApplication();
        a storage = a.a(context);
        // A wrapper around the same application gets the same storage object back.
        assertSame(storage, a.a(new ContextWrapper(context)));
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
        // An id with no matching account entry still reads as no account.
        prefs.edit().putString("defaultGoogleSignInAccount", "42").commit();
        assertNull(storage.a());
        // Text that does not parse as JSON also reads as null rather than throwing.
        prefs.edit().putString("googleSignInAccount:42", "not json").commit();
        assertNull(storage.a());
        prefs.edit().putString("googleSignInAccount:42", "{\"id\":\"42\"}").commit();
        assertNotNull(storage.a());
    }

    @Test
    public void objectWrapperGivesNullTheLocalObjectOrAProxy() {
        assertNull(IObjectWrapper.Stub.asInterface(null));
        IObjectWrapper.Stub local = new IObjectWrapper.Stub();
        assertSame(local, IObjectWrapper.Stub.asInterface(local));
        // A plain Binder has no local interface attached, so asInterface must wrap it in a proxy
        // that hands the binder back.
        Binder remote = new Binder();
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof IObjectWrapper.Stub.Proxy);
        assertSame(remote, proxy.asBinder());
    }
}
