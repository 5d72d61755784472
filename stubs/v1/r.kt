// Stands in for Compose's GlobalPositionAwareModifierNode under its R8 name v1.r (v =
// onGloballyPositioned).
package v1

interface r {
    fun v(coordinates: Any?)
}
