/*
 * Abstract LifecycleListener that leaves both callbacks to its subclasses to implement.
 */
package app.misc;

public abstract class AbstractListener implements LifecycleListener {
}
