/*
 * Returns the reference unchanged, or throws NullPointerException with the message null reference.
 */
package com.google.android.gms.common.internal;

/** Stand-in for a Play-services internal: checks a reference for null. */
public final class p {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
