/*
 * Wraps the ApplicationComponent, and ApplicationComponent.serviceComponent creates one of these
 * on each call.
 */
package app.di2;

public final class ProviderHolder implements wc.a_2, Zc.ComponentHolder {
    public final ApplicationComponent applicationComponent;

    public ProviderHolder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
