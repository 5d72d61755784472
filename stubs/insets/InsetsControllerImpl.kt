// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30 (package-private there):
// API 30+ keyboard control through a WindowInsetsController, or through the host view's.
package insets

import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.SoftwareKeyboardControllerCompat

class InsetsControllerImpl(view: View?, marker: Int) {
    var hostView: View? = view
    var insetsController: WindowInsetsController? = null

    fun show() {
        insetsController?.show(WindowInsets.Type.ime()) ?: SoftwareKeyboardControllerCompat(hostView!!).show()
    }

    fun hide() {
        insetsController?.hide(WindowInsets.Type.ime()) ?: SoftwareKeyboardControllerCompat(hostView!!).hide()
    }
}
