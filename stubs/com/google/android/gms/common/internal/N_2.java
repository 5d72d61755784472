// Stands in for Play services' Preconditions (com.google.android.gms.common.internal.Preconditions)
// under its R8 name N: i = checkNotNull, j = checkNotNull with a message, f = checkNotEmpty.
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

    public static String f(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
