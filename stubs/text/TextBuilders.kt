// Stands in for the StringBuilder helper R8 left in the merged code: append(a, b) is a followed by b.
package text

object TextBuilders {
    @JvmStatic
    fun append(first: String, second: Any?): String = first + second
}
