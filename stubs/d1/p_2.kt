// Stands in for a Compose graphics-layer modifier node under its R8 name d1.p (r0 = its layer block).
package d1

class p_2(@JvmField var r0: Any?)
