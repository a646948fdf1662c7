/*
 * Gives process-wide access to one preferences file and reads the default Google sign-in account
 * from it. a(Context) builds the single instance on first use under a static lock and keeps the
 * application context. a() reads the default entry and uses its value as the suffix of a second
 * key. It then reads that key and parses the text into an account, returning null when an entry is
 * empty or missing or the text fails to parse.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.p;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class a
{
  private static final Lock sLk = new ReentrantLock();

  @GuardedBy("sLk")
  private static a b;
  private final Lock mLk = new ReentrantLock();

  @GuardedBy("mLk")
  private final SharedPreferences d;

  @VisibleForTesting
  private a(Context context)
  {
    this.d = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  @Nullable
  @VisibleForTesting
  private final GoogleSignInAccount a(@Nullable String value)
  {
    // An empty or null value means no account is stored, so the second lookup is skipped.
    if (TextUtils.isEmpty(value))
      return null;
    // For the value "x" this reads the key "googleSignInAccount:x".
    value = b(a("googleSignInAccount", value));
    if (value != null)
    {
      try
      {
        return GoogleSignInAccount.a(value);
      }
      catch (JSONException e)
      {
        return null;
      }
    }
    return null;
  }

  @KeepForSdk
  public static a a(Context context)
  {
    p.a(context);
    sLk.lock();
    try
    {
      // The check and the creation both happen under sLk, so two threads cannot each build an
      // instance.
      if (b == null)
        b = new a(context.getApplicationContext());
      return b;
    }
    finally
    {
      sLk.unlock();
    }
  }

  private static String a(String prefix, String suffix)
  {
    return prefix + ":" + suffix;
  }

  @Nullable
  private final String b(String key)
  {
    this.mLk.lock();
    try
    {
      key = this.d.getString(key, null);
      return key;
    }
    finally
    {
      this.mLk.unlock();
    }
  }

  @Nullable
  @KeepForSdk
  public GoogleSignInAccount a()
  {
    return a(b("defaultGoogleSignInAccount"));
  }
}
