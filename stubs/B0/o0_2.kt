// Stands in for Material3's LocalContentColor under the R8 name B0.o0 (a; black by default).
package B0

import K0.CompositionLocalStandIn

object o0_2 {
    @JvmField
    val a = CompositionLocalStandIn { d1.w_2(0xFF000000L shl 32) }
}
