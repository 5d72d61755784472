// Stands in for Compose's materializeModifier under its R8 name W0.a: d gives the modifier the node
// is built with (the stand-in has no composed modifiers to expand).
package W0

object a_2 {
    @JvmStatic
    fun d(composer: Any?, modifier: q_2): q_2 = modifier
}
