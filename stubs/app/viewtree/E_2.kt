// Stands in for ViewCompat.requestApplyInsets under an R8 name (c): a null view asks nothing.
package app.viewtree

import android.view.View
import androidx.core.view.ViewCompat

object E_2 {
    @JvmStatic
    fun c(view: View?) {
        if (view != null) ViewCompat.requestApplyInsets(view)
    }
}
