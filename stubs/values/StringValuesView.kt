// Stand-in for Ktor's StringValues (entries of name to values).
package values

interface StringValuesView {
    fun entries(): Set<*>
}
