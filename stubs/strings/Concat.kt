// Stands in for the string concatenation helper R8 left in the merged code (StringBuilder append then
// toString): join(a, b) is a + b.
package strings

object Concat {
    @JvmStatic
    fun join(first: String, second: String): String = first + second
}
