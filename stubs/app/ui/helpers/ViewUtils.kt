// Stands in for the pooling-container helper of androidx.customview (its listener holder is
// internal) as the merged app.lambdas.DispatchLambda uses it: the view's holder of pooling
// listeners, whose remove hands on to the served removePoolingContainerListener.
package app.ui.helpers

import android.view.View
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.removePoolingContainerListener

object ViewUtils {
    class PoolingListeners(private val view: View) {
        fun remove(listener: PoolingContainerListener): Boolean {
            view.removePoolingContainerListener(listener)
            return true
        }
    }

    class PoolingHolder(view: View) {
        @JvmField val listeners = PoolingListeners(view)
    }

    @JvmStatic
    fun getPoolingHolder(view: View): PoolingHolder = PoolingHolder(view)
}
