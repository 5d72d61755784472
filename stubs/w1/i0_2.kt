// Stands in for Compose's platform composition locals under their R8 name w1.i0: l is
// LocalLayoutDirection (left-to-right by default).
package w1

import K0.CompositionLocalStandIn

object i0_2 {
    @JvmField
    val l = CompositionLocalStandIn { Q1.k_2.Ltr }

    /** LocalViewConfiguration (Compose's defaults). */
    @JvmField
    val q = CompositionLocalStandIn { U0_2() }
}
