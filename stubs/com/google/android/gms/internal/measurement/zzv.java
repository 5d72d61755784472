// Stands in for the Measurement SDK's log sink interface (internal) under its obfuscated name zzv.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzv {
    void zza(zzs level, String message, List<Object> args, boolean isServiceSide, boolean isClientSide);
}
