// Stands in for ML Kit's parcelled barcode (internal, obfuscated zzu): zza format, zzb raw value,
// zzd value type, zze corner points.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

public class zzu {
    public int zza;
    public String zzb;
    public int zzd;
    public Point[] zze;
}
