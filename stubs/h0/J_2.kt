// Stands in for Compose's EnterTransition under its R8 name h0.J.
package h0

open class J_2
