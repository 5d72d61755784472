// Stands in for a Compose graphics-layer modifier node under its R8 name d1.b0 (C0 = its layer block).
package d1

class b0_2(@JvmField var C0: Any?)
