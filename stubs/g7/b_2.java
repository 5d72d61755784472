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
}
