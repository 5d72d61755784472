// Stands in for Glide's Option.CacheKeyUpdater under the name the callers use: writes an option's
// value into the cache-key digest.
package keys

import java.security.MessageDigest

interface DigestUpdater {
    fun updateDigest(data: ByteArray, attrId: Any, digest: MessageDigest)
}
