// Stands in for Compose's Alignment.Companion under its R8 name W0.b: a = TopStart (AnimatedContent's
// default), m = CenterVertically (LazyRow's default), j = Start (LazyColumn's default).
package W0

object b_2 {
    @JvmField
    val a: i_2 = object : i_2 {}

    @JvmField
    val m: g_2 = object : g_2 {}

    @JvmField
    val j: h_2 = object : h_2 {}
}
