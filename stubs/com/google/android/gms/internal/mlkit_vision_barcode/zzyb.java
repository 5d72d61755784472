// Stands in for ML Kit's barcode value holder (internal, obfuscated zzyb): zza format, zzb value
// type, zzm raw value, zzo corner points.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

public class zzyb {
    private final int format;
    private final int valueType;
    private final String rawValue;
    private final Point[] cornerPoints;

    public zzyb(int format, int valueType, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.valueType = valueType;
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    public int zza() {
        return format;
    }

    public int zzb() {
        return valueType;
    }

    public String zzm() {
        return rawValue;
    }

    public Point[] zzo() {
        return cornerPoints;
    }
}
