// Stand-ins for the AppCompat text auto-size helpers under their R8 names J1.A (c = compare with
// another value; i = the reference value) and J1.w (a = whether flags hold a bit).
package J1

class A_2(@JvmField val value: Int) {
    fun c(other: A_2): Int = value.compareTo(other.value)

    companion object {
        @JvmField
        val i = A_2(0)
    }
}

object w_2 {
    @JvmStatic
    fun a(flags: Int, bit: Int): Boolean = (flags and bit) != 0
}
