// Stands in for kotlin-stdlib's CollectionsKt under the R8 name kotlin.collections.j:
// r = collectionSizeOrDefault (a collection's size, else the default).
package kotlin.collections;

import java.util.Collection;

public final class j_2 {
    private j_2() {
    }

    public static int r(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
