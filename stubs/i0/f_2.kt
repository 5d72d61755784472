// Stands in for Compose's AnimationSpecKt under its R8 name i0.f: i = spring$default (damping ratio,
// visibility threshold, default mask: bit 1 = default damping 1, bit 2 = no threshold); stiffness is
// Spring.StiffnessMedium.
package i0

object f_2 {
    @JvmStatic
    fun i(dampingRatio: Float, visibilityThreshold: Any?, mask: Int): C_2 =
        SpringSpecStandIn(
            if (mask and 1 != 0) 1f else dampingRatio,
            1500f,
            if (mask and 2 != 0) null else visibilityThreshold
        )
}

class SpringSpecStandIn(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float, @JvmField val visibilityThreshold: Any?) : C_2
