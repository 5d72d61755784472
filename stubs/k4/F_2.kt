// Stands in for Navigation's NavGraph under its R8 name k4.F: start = its start destination; r0 = its
// companion.
package k4

class F_2(id: Int) : D_2(id) {
    @JvmField
    var start: D_2? = null

    companion object {
        @JvmField
        val r0 = Any()
    }
}
