// Stands in for media3's DefaultExtractorInput under the R8 name A3.l (d peekFully, k
// advancePeekPosition, f peek buffer position).
package A3

abstract class l_2 {
    @JvmField var f: Int = 0
    abstract fun d(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    abstract fun k(length: Int, allowEndOfInput: Boolean): Boolean
}
