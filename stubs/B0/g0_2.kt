// Stands in for Material3's LocalColorScheme under the R8 name B0.g0 (a).
package B0

import K0.CompositionLocalStandIn

object g0_2 {
    @JvmField
    val a = CompositionLocalStandIn { e0_2() }
}
