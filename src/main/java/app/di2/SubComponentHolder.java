package app.di2;

/**
 * Keeps the given ServiceFactory in a final field and nothing else.
 */
public final class SubComponentHolder {
    public final ServiceFactory subComponent;

    public SubComponentHolder(ServiceFactory serviceFactory) {
        this.subComponent = serviceFactory;
    }
}
