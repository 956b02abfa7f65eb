/*
 * Hands the command's name, the argument count and the argument list to zzh.zzh, then returns the
 * argument at the given position.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

public final class ServiceCallHelper {

    public static Object getArgument(zzbl command, int argsCount, List args, int position) {

        zzh.zzh(command.name(), argsCount, args);

        return args.get(position);
    }
}
