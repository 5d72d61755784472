// Stands in for Play services' Preconditions (com.google.android.gms.common.internal.Preconditions)
// under its R8 name N: i = checkNotNull, j = checkNotNull with a message.
package com.google.android.gms.common.internal;

public final class N_2 {
    private N_2() {
    }

    public static <T> T i(T reference) {
        return java.util.Objects.requireNonNull(reference, "null reference");
    }

    public static <T> T j(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
