// Stands in for Navigation's NavOptions under its R8 name k4.M (singleTop, restoreState, popUpTo id,
// inclusive, saveState, enter/exit animations; h = popUpTo route).
package k4

class M_2(
    @JvmField val a: Boolean,
    @JvmField val b: Boolean,
    @JvmField val c: Int,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
    @JvmField val f: Int,
    @JvmField val g: Int
) {
    @JvmField var h: String? = null
}
