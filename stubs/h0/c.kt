// Stands in for Compose's AnimatedContent default lambdas under the R8 name h0.c: b = the default
// transitionSpec (enter, exit, a size transform), c = the default contentKey (the state itself).
package h0

object c {
    @JvmField
    val b: (Any?) -> Any? = { v_2(J_2(), L_2(), 0.0f, X_2(e_2.b)) }

    @JvmField
    val c: (Any?) -> Any? = { it }
}
