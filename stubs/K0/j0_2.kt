// Stands in for Compose's MutableFloatState under its R8 name K0.j0 (i = set the value).
package K0

class j0_2 {
    @JvmField
    var a: Float = 0f

    fun i(value: Float) {
        a = value
    }
}
