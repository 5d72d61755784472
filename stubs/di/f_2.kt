// Stands in for kotlinx.serialization's CharArrayPool object under its R8 name di.f (c is the pool).
package di

object f_2 {
    @JvmField
    val c = O9.d_2()
}
