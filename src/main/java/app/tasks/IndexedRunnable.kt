package app.tasks

import app.quanomex.home.QuanomexHomeFragment

/**
 * Work posted to the main looper; [kind] selects what [target] is.
 * 6: the home's pull-to-refresh, a few seconds on: the spinner stops even when no answer has
 * rebuilt the list (refreshHomeItems stops it as soon as one does).
 */
class IndexedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val fragment = target as QuanomexHomeFragment
                if (fragment.isViewAvailable()) {
                    fragment.binding!!.root.isRefreshing = false
                }
            }
        }
    }
}
