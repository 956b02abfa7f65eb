/*
 * Stand-in for an internal helper of play-services-measurement (not served): checks that a
 * command received the number of arguments it takes.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String command, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(command + " takes " + count + " arguments, not " + args.size());
        }
    }
}
