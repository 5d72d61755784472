// Stands in for kotlin-stdlib's ArraysKt under the R8 name kotlin.collections.f: o = fill(array, value).
package kotlin.collections;

import java.util.Arrays;

public final class f_2 {
    private f_2() {
    }

    public static void o(Object[] array, Object value) {
        Arrays.fill(array, value);
    }
}
