// Stands in for Compose's Placeable under its R8 name t1.W: e = apparentToRealOffset (packed), v0 =
// placeAt(position, zIndex, layerBlock), which records where it was placed.
package t1

open class W_2 {
    @JvmField
    var e: Long = 0L

    @JvmField
    var placedAt: Long = 0L

    @JvmField
    var zIndex: Float = 0f

    @JvmField
    var layerBlock: Any? = null

    open fun v0(position: Long, zIndex: Float, layerBlock: Any?) {
        placedAt = position
        this.zIndex = zIndex
        this.layerBlock = layerBlock
    }
}
