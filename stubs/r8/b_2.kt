// Stands in for a Preconditions helper under its R8 name r8.b (j = checkState with a message); hands on
// to Guava's Preconditions. E is Compose's IntSize.toSize (packed ints to packed floats), merged into
// the same R8 class. m is ViewBindings.findChildViewById (handed on to the served ViewBindings).
package r8

import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.common.base.Preconditions

object b_2 {
    @JvmStatic
    fun j(expression: Boolean, message: String) = Preconditions.checkState(expression, message)

    @JvmStatic
    fun E(intSize: Long): Long {
        val width = (intSize shr 32).toInt().toFloat()
        val height = (intSize and 0xffffffffL).toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun m(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
