package app.di2;

/**
 * The singleton graph as the application's component manager hands it out; ApplicationComponent
 * is the only implementation.
 */
public interface AppSingletonComponent extends dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /** Hilt's multibound set of flags, empty: the fragments' getContext fix stays on. */
    @Override
    default java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
