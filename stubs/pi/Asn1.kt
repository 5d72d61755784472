// Stand-ins for BouncyCastle's ASN.1 pieces as the merged holder writes them: encodable objects,
// their primitive form, and the DER/BER output encoders over a byte stream.
package pi

import java.io.ByteArrayOutputStream

interface Primitive {
    fun encode(out: Any, withTag: Boolean)
}

interface Encodable {
    fun toPrimitive(): Primitive
}

class Encoder(val output: ByteArrayOutputStream, val kind: Int)

class StreamEncoder(val output: ByteArrayOutputStream, val kind: Int)
