// Stands in for a kotlin-stdlib collections helper under its R8 name kotlin.collections.g, which a
// copied branch of the merged DispatchingFunction calls with a value and no message and which never
// returns normally: it throws for the value.
package kotlin.collections;

public final class g_2 {
    private g_2() {
    }

    public static Void s(Object value, Object message) {
        throw new IllegalArgumentException(message != null ? String.valueOf(message) : "Unexpected value: " + value);
    }
}
