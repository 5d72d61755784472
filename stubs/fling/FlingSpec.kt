// Stands in for Compose foundation's internal FlingCalculator state (not public in the served
// library): the scroll friction and the physical coefficient worked out from the screen density.
package fling

class FlingSpec(@Suppress("UNUSED_PARAMETER") flags: Int) {
    @JvmField
    var friction: Float = 0f

    @JvmField
    var physicalCoefficient: Float = 0f
}
