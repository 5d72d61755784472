// Stand-in for Guava's Preconditions.checkState with a message template.
package app.math

object OffsetMath {
    @JvmStatic
    fun checkState(expression: Boolean, template: String, arg: Any?) {
        check(expression) { String.format(template, arg) }
    }
}
