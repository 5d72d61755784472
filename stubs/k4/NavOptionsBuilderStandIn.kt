// Stands in for Navigation's NavOptions.Builder as NavOptionsBuilder holds it: a = launchSingleTop,
// b = restoreState, c = popUpTo id, d = popUpTo route, e = inclusive, f = saveState, g/h = enter/exit
// animations (-1 when unset).
package k4

class NavOptionsBuilderStandIn {
    @JvmField var a: Boolean = false
    @JvmField var b: Boolean = false
    @JvmField var c: Int = -1
    @JvmField var d: String? = null
    @JvmField var e: Boolean = false
    @JvmField var f: Boolean = false
    @JvmField var g: Int = -1
    @JvmField var h: Int = -1
}
