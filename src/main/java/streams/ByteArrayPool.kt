/*
 * Pools byte arrays of exactly 4096 bytes and refuses to recycle any array of another size.
 */
package streams

import pools.ObjectPool

class ByteArrayPool(capacity: Int) : ObjectPool<ByteArray>(capacity) {
    override fun createInstance(): ByteArray = ByteArray(4096)

    override fun validateInstance(instance: ByteArray) {
        // createInstance only ever makes this size.
        if (instance.size != 4096) {
            val message = "Unable to recycle buffer of wrong size: ${instance.size} != 4096"
            throw IllegalArgumentException(message)
        }
        super.validateInstance(instance)
    }
}
