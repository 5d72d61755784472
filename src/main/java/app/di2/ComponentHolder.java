/*
 * Keeps a single ServiceProvider, set once at construction, in qualifierHolder.
 */
package app.di2;

public final class ComponentHolder {
    public final ServiceProvider qualifierHolder;

    public ComponentHolder(ServiceProvider serviceProvider) {
        this.qualifierHolder = serviceProvider;
    }
}
