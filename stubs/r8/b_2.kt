// Stands in for a Preconditions helper under its R8 name r8.b (j = checkState with a message); hands on
// to Guava's Preconditions.
package r8

import com.google.common.base.Preconditions

object b_2 {
    @JvmStatic
    fun j(expression: Boolean, message: String) = Preconditions.checkState(expression, message)
}
