// Stands in for the equality of Compose's packed IntSize/Offset values under the name the merged
// app.lambdas.DispatchLambda uses.
package units

object IntOffsetUtils {
    @JvmStatic
    fun isEqual(first: Long, second: Long): Boolean = first == second
}
