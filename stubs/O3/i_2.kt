// Stands in for media3's Id3Decoder under the R8 name O3.i (M = decode); keeps the raw tag.
package O3

class i_2(private val predicate: g_2?) {
    fun M(length: Int, data: ByteArray): g3.F_2? = g3.F_2(data.copyOf(length))
}
