// Stands in for Compose foundation's selection-handle size under its R8 name (dp).
package selection

object HandleDimensions {
    @JvmField
    val width: Float = 25f

    @JvmField
    val height: Float = 25f
}
