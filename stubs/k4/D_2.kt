// Stands in for Navigation's NavDestination under its R8 name k4.D: f = id, parent = the graph holding
// it; w = its companion.
package k4

open class D_2(@JvmField val f: Int) {
    @JvmField
    var parent: F_2? = null

    companion object {
        @JvmField
        val w = Any()
    }
}
