// Stand-in for ViewCompat.getRootWindowInsets under the name the merged delegate uses.
package app.viewtree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object RootInsets {
    @JvmStatic
    fun rootWindowInsetsCompat(view: View): WindowInsetsCompat? = ViewCompat.getRootWindowInsets(view)
}
