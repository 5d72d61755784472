// Stands in for kotlin-stdlib's CollectionsKt under the R8 name kotlin.collections.h: c = listOf(element).
package kotlin.collections;

import java.util.Collections;
import java.util.List;

public final class h_2 {
    private h_2() {
    }

    public static <T> List<T> c(T element) {
        return Collections.singletonList(element);
    }
}
