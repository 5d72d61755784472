/*
 * Three Object-typed Kotlin Lazy values, each computed by its LazyInitializers function on first
 * access and cached afterwards.
 */
package app.window;

import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyValues
{
    public static final Object lazyFirst;
    public static final Object lazySecond;
    public static final Object lazyThird;

    static {
        // LazyThreadSafetyMode.NONE adds no synchronization, so callers must keep first access on
        // one thread.
        lazyFirst = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.firstInitializer);
        lazySecond = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.secondInitializer);
        lazyThird = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.thirdInitializer);
    }
}
