// Stands in for Compose's ContentTransform under its R8 name h0.v: enter, exit, z-index and d the size
// transform.
package h0

class v_2(@JvmField val a: J_2, @JvmField val b: L_2, @JvmField val c: Float, @JvmField val d: X_2?)
