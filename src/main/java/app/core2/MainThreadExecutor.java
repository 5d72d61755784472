/*
 * Posts each runnable to IterableApiCore's shared handler rather than running it inline.
 */
package app.core2;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        IterableApiCore.getInstance().handler.post(runnable);
    }
}
