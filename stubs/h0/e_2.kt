// Stands in for Compose's AnimatedContent defaults under their R8 name h0.e: b is the default size
// animation spec (initial size, target size) -> spec.
package h0

object e_2 {
    @JvmField
    val b: (Any?, Any?) -> Any? = { _, _ -> null }
}
