// Stands in for kotlin-stdlib's MapsKt under the R8 name kotlin.collections.w:
// f = mapOf(pair) (a map of the one pair).
package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

public final class w_2 {
    private w_2() {
    }

    public static <K, V> Map<K, V> f(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }
}
