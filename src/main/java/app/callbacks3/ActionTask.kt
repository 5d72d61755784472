/*
 * Runs one of three jobs picked by type, with first and second holding that job's objects. Type 0
 * wraps itself in a DelayedAction for the executor. Type 1 drives a swipe-dismiss settle each
 * animation frame and notifies the dismiss listener when done. Type 2 delivers one lifecycle
 * event. Only the public constructors set type, so it is always 0, 1 or 2.
 */
package app.callbacks3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.executors.TaskExecutor
import app.lambdas.DelayedAction
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.behavior.SwipeDismissBehavior
import reflection.privateField

class ActionTask : Runnable {

    private constructor(type: Int, first: Any, second: Any, flag: Boolean) {
        this.type = type
        this.first = first
        this.second = second
        this.flag = flag
    }

    // Selects which of the three tasks run() performs
    val type: Int
    var flag: Boolean
    val first: Any
    val second: Any

    override fun run() {
        val any: Any
        any = first
        when (type) {
            0 -> {
                second as TaskExecutor
                second.execute(DelayedAction(this, 3))
            }
            1 -> {
                val view = second as View
                any as SwipeDismissBehavior<*>
                // The drag helper and listener are read from private fields by name. A null helper
                // counts as finished settling.
                val dragHelper = any.privateField("viewDragHelper") as ViewDragHelper?
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    val listener = any.privateField("listener") as SwipeDismissBehavior.OnDismissListener?
                    if (flag && listener != null) {
                        listener.onDismiss(view)
                    }
                } else {
                    // Still settling, so this runs again on the next animation frame, repeating
                    // until continueSettling returns false.
                    view.postOnAnimation(this)
                }
            }

            else -> {
                if (!flag) {
                    second as LifecycleRegistry
                    any as Lifecycle.Event
                    second.handleLifecycleEvent(any)
                    // Setting flag makes later runs do nothing, so the event reaches the registry
                    // at most once.
                    flag = true
                }
            }
        }
    }

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) : this(2, event, registry, false)

    constructor(
        swipeDismissBehavior: SwipeDismissBehavior<*>,
        view: View,
        flag: Boolean,
    ) : this(1, swipeDismissBehavior, view, flag)

    constructor(queue: TaskQueue, executor: TaskExecutor) : this(0, queue, executor, false)
}
