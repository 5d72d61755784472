// Stands in for Compose's PaddingValuesImpl under its R8 name o0.l0 (start, top, end, bottom in dp).
package o0

class l0_2(
    @JvmField val a: Float,
    @JvmField val b: Float,
    @JvmField val c: Float,
    @JvmField val d: Float
) : j0_2
