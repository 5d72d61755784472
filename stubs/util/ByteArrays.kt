// Stand-in for the crypto library's array helper (deep copy of a byte-array array), which the code
// calls as util.ByteArrays; Bouncy Castle's Arrays.clone does the work.
package util

object ByteArrays {
    @JvmStatic
    fun deepCopy(data: Array<ByteArray?>): Array<ByteArray?> = org.bouncycastle.util.Arrays.clone(data)
}
