// Stand-ins for an obfuscated byte buffer of an outside library used by one merged lambda
// (app/signup/verification/SwitchLambda kind 21): d_2 is the buffer (read here as an Okio Buffer),
// n_2.a writes bytes into it, A reads them back as a ByteString.
package mg

import java.io.Closeable
import okio.Buffer
import okio.ByteString

class d_2 : Closeable {
    val buffer = Buffer()

    fun A(): ByteString = buffer.readByteString()

    override fun close() = buffer.close()
}

object n_2 {
    @JvmStatic
    fun a(target: d_2, bytes: ByteArray) {
        target.buffer.write(bytes)
    }
}
