// Stand-in for ViewCompat.onApplyWindowInsets under an R8 name (the view's own inset handling).
package app.viewtree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object P_2 {
    @JvmStatic
    fun dispatchInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)
}
