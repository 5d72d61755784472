// Stands in for the DI runtime's preconditions under the name the push SDK's network factories use.
package util;

public final class Logger2 {
    private Logger2() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }
}
