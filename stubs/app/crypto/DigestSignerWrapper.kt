// Stand-in for BouncyCastle's LMS DigestUtil.WrapperDigest (package-private there): a digest whose
// output is cut to a fixed length in bytes.
package app.crypto

import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.Xof

class DigestSignerWrapper(private val length: Int, private val digest: Digest) : Digest {
    override fun getAlgorithmName(): String = digest.algorithmName + "/" + length * 8
    override fun getDigestSize(): Int = length
    override fun update(b: Byte) = digest.update(b)
    override fun update(input: ByteArray, inOff: Int, len: Int) = digest.update(input, inOff, len)
    override fun reset() = digest.reset()

    override fun doFinal(out: ByteArray, outOff: Int): Int {
        if (digest is Xof) {
            return digest.doFinal(out, outOff, length)
        }
        val full = ByteArray(digest.digestSize)
        digest.doFinal(full, 0)
        System.arraycopy(full, 0, out, outOff, length)
        return length
    }
}
