// Stands in for Compose's LazyListState under its R8 name p0.v (first visible item index and offset).
package p0

class v_2(@JvmField var a: Int = 0, @JvmField var b: Int = 0)
