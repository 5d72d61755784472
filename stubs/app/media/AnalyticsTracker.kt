// Stand-in for media3's MediaCodecBufferEnqueuer (R8-merged under this name): start, stop, codec
// parameters, flush and queueing of plain and encrypted input buffers.
package app.media

import android.os.Bundle
import app.codec.CryptoContainer

interface AnalyticsTracker {
    fun start()
    fun shutdown()
    fun applyParameters(params: Bundle)
    fun flush()
    fun queueBuffer(bufferIndex: Int, size: Int, flags: Int, presentationTimeUs: Long)
    fun queueSecureBuffer(bufferIndex: Int, info: CryptoContainer, presentationTimeUs: Long, flags: Int)
}
