/*
 * Calls callback with the inverse of the captured value, so a value of true calls callback(false);
 * every kind behaves the same.
 */
package app.compose.lambdas

class NegatedBooleanAction(
    val callback: (Boolean) -> Unit,
    val value: Boolean,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val negatedValue = !value
                callback(negatedValue)
            }

            else -> {
                val negatedValue = !value
                callback(negatedValue)
            }
        }
    }
}
