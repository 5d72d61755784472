/*
 * Holds a copy-on-write listener list, which can be changed during iteration, and a dispatcher
 * bound to this registry.
 */
package app.window;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final CallbackDispatcher dispatcher = new CallbackDispatcher(this);
}
