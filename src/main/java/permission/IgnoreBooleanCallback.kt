/*
 * A shared Boolean callback that ignores its argument.
 */
package permission

object IgnoreBooleanCallback: (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) = Unit
}
