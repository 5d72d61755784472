// Stands in for the Measurement SDK's log level enum (internal) under its obfuscated name zzs; the
// ordinals are what callers read.
package com.google.android.gms.internal.measurement;

public enum zzs {
    VERBOSE, ERROR, INFO, DEBUG, WARN
}
