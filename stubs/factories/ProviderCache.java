// Stands in for the DI runtime's caching provider under the name the push SDK's components use:
// cache() hands on to Dagger's DoubleCheck, so the instance is made once and then shared.
package factories;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ProviderCache implements InternalProvider {
    private final Provider<Object> cached;

    private ProviderCache(Cg.a_2 delegate) {
        Provider<Object> source = delegate::get;
        this.cached = DoubleCheck.provider(source);
    }

    public static providers.Tensor cache(Cg.a_2 delegate) {
        return delegate instanceof ProviderCache ? (ProviderCache) delegate : new ProviderCache(delegate);
    }

    @Override
    public Object get() {
        return cached.get();
    }
}
