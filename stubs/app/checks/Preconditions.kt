// Stand-in for media3's Assertions.checkState.
package app.checks

object Preconditions {
    @JvmStatic
    fun checkState(expression: Boolean) {
        check(expression)
    }
}
