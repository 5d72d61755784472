// Stands in for a library's state check (Guava Preconditions.checkState) under the name checks.Checks.
package checks

import com.google.common.base.Preconditions

object Checks {
    @JvmStatic
    fun check(expression: Boolean) = Preconditions.checkState(expression)
}
