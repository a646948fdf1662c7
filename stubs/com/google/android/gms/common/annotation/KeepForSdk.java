package com.google.android.gms.common.annotation;

/** Stand-in for a Play-services annotation: marks members kept for the SDK. */
public @interface KeepForSdk {
}
