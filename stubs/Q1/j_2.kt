// Stands in for Compose's geometry Size under its R8 name Q1.j: a is the packed size (width in the high
// 32 bits); a(x, y) compares two packed sizes.
package Q1

class j_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(x: Long, y: Long): Boolean = x == y
    }
}
