// Stands in for Compose's Modifier under its R8 name W0.q: k is Modifier.then (the empty modifier
// W0.n.a drops out of a chain).
package W0

interface q_2 {
    fun k(other: q_2): q_2 = when {
        this === n_2.a -> other
        other === n_2.a -> this
        else -> CombinedModifierStandIn(this, other)
    }
}

class CombinedModifierStandIn(@JvmField val outer: q_2, @JvmField val inner: q_2) : q_2
