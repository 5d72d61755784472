// Stands in for Compose's CacheDrawModifierNode (a DrawModifierNode) under its R8 name: i = draw in the
// content draw scope, P = onMeasureResultChanged.
package app.core

interface f0_2 {
    fun i(scope: J_2)

    fun P() {
    }
}
