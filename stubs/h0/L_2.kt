// Stands in for Compose's ExitTransition under its R8 name h0.L.
package h0

open class L_2
