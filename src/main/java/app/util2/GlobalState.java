/*
 * Static logger and an initialized flag that starts false. AtomicBoolean lets threads test and set
 * it without locks.
 */
package app.util2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class GlobalState {
    public static final Logger logger = Logger.getLogger(GlobalState.class.getName());
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
