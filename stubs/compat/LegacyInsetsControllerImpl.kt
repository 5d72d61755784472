// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl20 (package-private there):
// keyboard control before API 30, handing on to SoftwareKeyboardControllerCompat.
package compat

import android.view.View
import androidx.core.view.SoftwareKeyboardControllerCompat

class LegacyInsetsControllerImpl(val view: View, marker: Int) {
    fun show() = SoftwareKeyboardControllerCompat(view).show()

    fun hide() = SoftwareKeyboardControllerCompat(view).hide()
}
