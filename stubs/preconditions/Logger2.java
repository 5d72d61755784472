// Stands in for the DI runtime's preconditions under the name the push SDK's components use.
package preconditions;

public final class Logger2 {
    private Logger2() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    public static <T> void checkBuilderSet(Class<T> type, T requirement) {
        if (requirement == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
}
