// Stands in for Navigation's NavOptionsBuilder under its R8 name k4.N: a = the NavOptions.Builder,
// b = launchSingleTop, c = restoreState, d = popUpTo id, e = popUpTo route, f = inclusive,
// g = saveState.
package k4

class N_2 {
    @JvmField val a = NavOptionsBuilderStandIn()
    @JvmField var b: Boolean = false
    @JvmField var c: Boolean = false
    @JvmField var d: Int = -1
    @JvmField var e: String? = null
    @JvmField var f: Boolean = false
    @JvmField var g: Boolean = false
}
