package tasks

import app.store.ScrollToPositionRunnable
import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * Work posted after a tap has been handled; [kind] selects what [target] is.
 * 1: the store screen: the products list scrolls (ScrollToPositionRunnable) so the section of the
 * tapped category ([index] in the category row) starts at the top: its first product follows the
 * header row and the products of the sections before it.
 */
class PostedRunnable(private val target: Any, private val position: Int, private val index: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as StoreActivity
                ScrollToPositionRunnable(activity, 1 + activity.categories.take(index).sumOf { it.count }, 0).run()
            }
        }
    }
}
