// Stands in for Compose's WindowInsetsHolder under its R8 name o0.C0: t = how many users it has, u = its
// insets listener (applies insets, follows attach state, animates insets).
package o0

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class C0_2 {
    @JvmField
    var t: Int = 0

    @JvmField
    val u = InsetsListenerStandIn()
}

class InsetsListenerStandIn :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener,
    View.OnAttachStateChangeListener {
    @JvmField
    var insets: WindowInsetsCompat? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        this.insets = insets
        return insets
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        this.insets = insets
        return insets
    }

    override fun onViewAttachedToWindow(view: View) {
        view.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
