// Stands in for Compose runtime's ComposerKt.composeRuntimeError: an internal misuse fails with an
// IllegalStateException.
package app.frameclock;

public final class ComposerHelpers {
    private ComposerHelpers() {
    }

    public static void fail(String message) {
        throw new IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (" + message + ").");
    }
}
