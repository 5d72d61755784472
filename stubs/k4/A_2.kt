// Stands in for Navigation's NavDestination.hierarchy under the R8 name k4.A: b = the destination and
// the graphs holding it, innermost first.
package k4

object A_2 {
    @JvmStatic
    fun b(destination: D_2): Sequence<D_2> = generateSequence(destination) { it.parent }
}
