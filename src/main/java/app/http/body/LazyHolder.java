/*
 * Keeps an owner plus two lazily computed values, each produced by a LazyValueFactory that is
 * given this holder and index 0 or 1. Mode NONE skips synchronization, so the first reads of these
 * values must not race across threads.
 */
package app.http.body;

import http.PartSource;

import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public abstract class LazyHolder {

    public final PartSource owner;
    public final Object lazyFirst;
    public final Object lazySecond;

    public LazyHolder(final Function0 headers, final PartSource owner) {
        this.owner = owner;
        lazyFirst = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, new LazyValueFactory(this, 0));
        lazySecond = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.NONE, new LazyValueFactory(this, 1));
    }
}
