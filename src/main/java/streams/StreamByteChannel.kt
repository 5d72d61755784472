/*
 * Lets TransportFactory read from an InputStream. fill copies stream bytes into a ByteBuffer at a
 * given offset, and closeSource closes the stream. Buffers that are array-backed and writable are
 * read into directly. Other buffers go through a pooled temporary array, and the finally block
 * returns that array to the pool.
 */
package streams

import buffers.copyTo
import input.BufferPool
import input.TransportFactory
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

class StreamByteChannel(
    private val source: InputStream,
    pool: BufferPool
) : TransportFactory(pool) {
    override fun closeSource() {
        source.close()
    }

    override fun fill(destination: ByteBuffer, destinationOffset: Int, maxLength: Int): Int {
        if (!destination.hasArray() || destination.isReadOnly) {
            val pool = BytePools.pool
            val buffer = pool.borrow() // Buffer will be modified by input stream
            try {
                // Each call reads at most one pooled array's length, even when maxLength is
                // larger.
                val bytesRead = source.read(buffer, 0, min(buffer.size, maxLength))
                // End of stream is reported as 0, not -1, on both paths.
                if (bytesRead == -1) {
                    return 0
                } else {
                    val copy = ByteBuffer.wrap(buffer, 0, bytesRead).slice().order(ByteOrder.BIG_ENDIAN)
                    copy.copyTo(destination, 0, bytesRead, destinationOffset)
                    return bytesRead
                }
            } finally {
                pool.recycle(buffer)
            }
        }

        val result = source.read(destination.array(), destination.arrayOffset() + destinationOffset, maxLength)
        return if (result >= 0) result else 0
    }
}
