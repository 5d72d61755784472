/*
 * Holds two Kotlin Lazy values, typed Object, whose LazyInitializers functions run on first
 * access.
 */
package app.window;

import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyTypes
{
    public static final Object lazyFirst;
    public static final Object lazySecond;
    static {
        // NONE mode skips locking, so concurrent first access can run an initializer more than
        // once.
        lazyFirst = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.firstTypeInitializer);
        lazySecond = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.secondTypeInitializer);
    }
}
