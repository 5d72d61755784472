package tasks

import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * Work posted after a tap has been handled; [kind] selects what [target] is.
 * 1: the store screen: the products list scrolls so the section of the tapped category ([index]
 * in the list, [position] in the category row) starts at the top.
 */
class PostedRunnable(private val target: Any, private val position: Int, private val index: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as StoreActivity
                activity.layoutManager?.scrollToPositionWithOffset(index, 0)
                activity.firstVisiblePosition = index
            }
        }
    }
}
