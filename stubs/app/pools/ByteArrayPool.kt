// Stand-in: Glide's ArrayPool (byte buffers) under the name the merged delegate uses.
package app.pools

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

interface ByteArrayPool {
    fun getBytes(type: Class<*>, size: Int): Any
    fun returnToPool(array: Any)

    companion object {
        @JvmStatic
        fun of(pool: ArrayPool): ByteArrayPool = object : ByteArrayPool {
            override fun getBytes(type: Class<*>, size: Int): Any = pool.get(size, ByteArray::class.java)
            override fun returnToPool(array: Any) = pool.put(array as ByteArray)
        }
    }
}
