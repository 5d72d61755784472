// Stands in for Compose's clipToBounds under the R8 name t8.d: h clips the modifier's content to its
// bounds; the stand-in has no drawing layer, so the modifier is handed back as it is.
package t8

object d_2 {
    @JvmStatic
    fun h(modifier: W0.q_2): W0.q_2 = modifier
}
