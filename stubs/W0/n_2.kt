// Stands in for Compose's Modifier.Companion under its R8 name W0.n: a is the empty Modifier.
package W0

object n_2 {
    @JvmField
    val a: q_2 = object : q_2 {}
}
