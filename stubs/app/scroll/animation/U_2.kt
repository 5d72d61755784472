// Stands in for Compose's draggable/scrollable node under the R8 name U: G0 = reverseDirection,
// C0 = orientation.
package app.scroll.animation

class U_2(@JvmField var C0: Z_2, @JvmField var G0: Boolean)
