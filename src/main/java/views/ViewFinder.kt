package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id below a root, as view bindings do (androidx ViewBindings does the work).
 * Each lookup has a plain form returning View? and a typed form (findChildViewById<TextView>(...)).
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int, @Suppress("UNUSED_PARAMETER") typed: Unit = Unit): T? =
        ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int, @Suppress("UNUSED_PARAMETER") typed: Unit = Unit): T? =
        ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChild(rootView: View, id: Int, @Suppress("UNUSED_PARAMETER") typed: Unit = Unit): T? =
        ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun find(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
