/*
 * Stand-in for an internal enum of play-services-measurement (not served): the names of the
 * commands whose arguments zzh checks.
 */
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD,
    SUBTRACT,
    NEGATE,
    TYPEOF
}
