// Stands in for Material's draggable anchors under its R8 name B0.a1: c(value) = the anchor position of
// a value (NaN when it has none).
package B0

open class a1_2 {
    open fun c(value: Any?): Float = Float.NaN
}
