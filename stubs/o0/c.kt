// Stands in for Compose's Spacer under its R8 name o0.c (b = Spacer(modifier) with the composer): the
// stand-in composer draws nothing, so nothing is emitted.
package o0

object c {
    @JvmStatic
    fun b(composer: K0.p_2, modifier: W0.q_2) {}
}
