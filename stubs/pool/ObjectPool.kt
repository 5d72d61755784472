// Stand-in for Glide's DiskCacheWriteLocker.WriteLockPool: a deque of spare write locks.
package pool

import java.util.ArrayDeque

class ObjectPool(val maxSize: Int, val marker: Byte) {
    @JvmField
    val items = ArrayDeque<Any?>()
}
