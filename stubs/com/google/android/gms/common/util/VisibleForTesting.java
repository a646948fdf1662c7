package com.google.android.gms.common.util;

/** Stand-in for a Play-services annotation: marks members visible for tests. */
public @interface VisibleForTesting {
}
