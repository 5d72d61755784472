// Stands in for Compose's Composer.Companion under its R8 name K0.k: a is Composer.Empty, the marker of
// a slot that holds no remembered value yet.
package K0

object k_2 {
    @JvmField
    val a: Any = Any()
}
