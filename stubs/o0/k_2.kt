// Stands in for Compose's Arrangement under its R8 name o0.k: c = Start (horizontal), a = Top
// (vertical).
package o0

object k_2 {
    @JvmField
    val c: g_2 = object : g_2 {}

    @JvmField
    val a: e_2 = object : e_2 {}
}
