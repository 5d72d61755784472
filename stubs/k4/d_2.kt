// Stands in for Navigation's AnimBuilder under its R8 name k4.d (a = enter, b = exit animation).
package k4

class d_2 {
    @JvmField
    var a: Int = -1

    @JvmField
    var b: Int = -1
}
