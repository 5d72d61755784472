// Stand-ins for Glide's DefaultImageHeaderParser.Reader (private in Glide) under the names the
// merged delegate uses: big-endian reads over an image stream, and its end-of-stream exception.
package app.reader

import java.io.IOException

interface MenuNavigator {
    fun readShort(): Short
    fun readUnsignedShort(): Int
    fun readFully(n: Int, buffer: ByteArray): Int
    fun skip(amount: Long): Long
}

class EndOfFileException : IOException("Unexpectedly reached end of a file")
