// Stand-in for Tink's SecretBytes.copyFrom: a private copy of the key bytes.
package keybytes

object KeyBytes {
    @JvmStatic
    fun copyOf(bytes: ByteArray?): ByteArray? = bytes?.copyOf()
}
