/*
 * Two callbacks, onCleared and onForeground, implemented by ForegroundAction and by
 * AbstractListener subclasses.
 */
package app.misc;

public interface LifecycleListener {
   void onCleared();

   void onForeground();
}
