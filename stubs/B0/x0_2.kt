// Stands in for Material3's RadioButtonColors under its R8 name B0.x0 (selected, unselected, disabled).
package B0

class x0_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long)
