// Stands in for the DI runtime's preconditions under the obfuscated name some push SDK factories use:
// k() is checkNotNull with a message.
package g7;

public final class b_2 {
    private b_2() {
    }

    public static <T> T k(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    /** IntOffset(x, y), packed with x in the high 32 bits. */
    public static long b(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void C(String message) {
        throw new IllegalArgumentException(message);
    }
}
