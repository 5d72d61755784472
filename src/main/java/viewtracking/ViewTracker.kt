/*
 * Records tracked views and the listener set attached to each; untrackView undoes one view's
 * registration.
 */
package viewtracking

import android.graphics.Point
import android.view.View
import app.snapshot.ViewNodeGenerator
import windowhooks.BundleFactory
import java.util.concurrent.CopyOnWriteArrayList

class ViewTracker {
    val trackedViews = ArrayList<View>()
    /**
     * Entries must hold the exact listener instances that were registered, since removal matches
     * them by identity.
     */
    val listenersByView = HashMap<View, ViewListeners>()

    var attached = false
    var callback: ViewNodeGenerator? = null

    var pendingViews = ArrayList<View>()
    var lastTouchPoint: Point? = null
    var lastTimestamp: Long? = null

    /**
     * The view leaves the list even without a listener entry; with one, its pre-draw, layout and
     * touch listeners are detached before the map entry is dropped.
     */
    fun untrackView(view: View) {
        trackedViews.remove(view)
        val listeners = listenersByView[view] ?: return
        view.viewTreeObserver.removeOnPreDrawListener(listeners.drawListener)
        view.viewTreeObserver.removeOnGlobalLayoutListener(listeners.layoutListener)
        (BundleFactory.forWindow(listeners.window).touchEventInterceptors as CopyOnWriteArrayList<Any?>)
            .remove(listeners.touchListener)
        listenersByView.remove(view)
    }
}
