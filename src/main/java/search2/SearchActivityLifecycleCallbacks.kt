package search2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import java.lang.ref.WeakReference

/**
 * Removes the keyboard listener from the layout and unregisters itself when the activity it was
 * made for is destroyed. Both references are weak, so the application's callback list does not
 * keep the activity alive.
 */
class SearchActivityLifecycleCallbacks(
    activity: Activity,
    root: View,
    listener: KeyboardVisibilityListener
) : Application.ActivityLifecycleCallbacks {
    private val activityRef = WeakReference(activity)
    private val rootRef = WeakReference(root)
    private val listenerRef = WeakReference(listener)

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !== activityRef.get()) return
        val listener = listenerRef.get()
        if (listener != null) rootRef.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
