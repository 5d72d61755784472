// Stands in for androidx.core's ViewCompat statics under the R8 name t2.P: a = its per-view map,
// q = setWindowInsetsAnimationCallback.
package t2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import java.util.WeakHashMap

object P_2 {
    @JvmField
    val a = WeakHashMap<View, Any?>()

    @JvmStatic
    fun q(view: View, callback: WindowInsetsAnimationCompat.Callback?) {
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
    }
}
