// Stands in for a paging state holder under the R8 name m4.F (c_2 = the updated state marker).
package m4

object F_2 {
    @JvmField
    val c_2 = Any()
}
