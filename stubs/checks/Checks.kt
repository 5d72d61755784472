// Stands in for a library's state and argument checks (Guava Preconditions.checkState /
// checkArgument) under the name checks.Checks.
package checks

import com.google.common.base.Preconditions

object Checks {
    @JvmStatic
    fun check(expression: Boolean) = Preconditions.checkState(expression)

    @JvmStatic
    fun checkArgument(expression: Boolean) = Preconditions.checkArgument(expression)
}
