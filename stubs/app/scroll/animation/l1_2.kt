// Stands in for Compose's pending scroll amount holder under the R8 name l1 (e = the amount not yet
// delivered).
package app.scroll.animation

class l1_2 {
    @JvmField
    var e: Float = 0f
}
