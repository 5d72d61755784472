// Stands in for androidx.core's ViewCompat under the R8 name t2.G: l = setOnApplyWindowInsetsListener.
package t2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

object G_2 {
    @JvmStatic
    fun l(view: View, listener: OnApplyWindowInsetsListener?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
