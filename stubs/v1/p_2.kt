// Stands in for Compose's DelegatingNode under its R8 name v1.p (s0 = head of its delegates).
package v1

abstract class p_2 : W0.p_2() {
    @JvmField var s0: W0.p_2? = null
}
