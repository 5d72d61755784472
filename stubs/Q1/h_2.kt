// Stands in for Compose's IntOffset helpers under the R8 name Q1.h: a packs (x, y) (x in the high 32
// bits), d adds two packed offsets.
package Q1

object h_2 {
    @JvmStatic
    fun a(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun d(first: Long, second: Long): Long =
        a((first shr 32).toInt() + (second shr 32).toInt(), first.toInt() + second.toInt())
}
