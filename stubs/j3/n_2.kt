// Stands in for media3's ParsableByteArray under the R8 name j3.n (a data, F setPosition, G skipBytes,
// w readUnsignedInt24, s readSynchSafeInt).
package j3

class n_2(size: Int) {
    @JvmField val a = ByteArray(size)
    private var position = 0

    fun F(pos: Int) {
        position = pos
    }

    fun G(count: Int) {
        position += count
    }

    fun w(): Int {
        val value = (a[position].toInt() and 0xff shl 16) or (a[position + 1].toInt() and 0xff shl 8) or
            (a[position + 2].toInt() and 0xff)
        position += 3
        return value
    }

    fun s(): Int {
        var value = 0
        for (i in 0 until 4) value = (value shl 7) or (a[position + i].toInt() and 0x7f)
        position += 4
        return value
    }
}
