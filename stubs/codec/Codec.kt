// Stand-ins for media3's asynchronous MediaCodec adapter pieces as the merged helper names them:
// the adapter factory, its configuration (media3's MediaCodecAdapter.Configuration), the callback
// thread, the buffer enqueuer, the thread suppliers and the adapter itself.
package codec

import android.media.MediaCodec
import android.os.HandlerThread
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

typealias CodecConfiguration = androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration

interface CodecAdapterFactory {
    fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter
}

/**
 * media3's AsynchronousMediaCodecAdapter (R8 fields): c the codec, d its callback, e the enqueuer,
 * b the state. b(...) configures and starts the codec; a() releases it.
 */
class AsyncCodecAdapter {
    @JvmField var b: Int = 0
    @JvmField var c: MediaCodec? = null
    @JvmField var d: CodecCallback? = null
    @JvmField var e: Any? = null

    fun a() {
        c?.release()
        b = 2
    }

    companion object {
        @JvmStatic
        fun b(adapter: AsyncCodecAdapter, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            adapter.c!!.configure(format, surface, crypto, flags)
            adapter.c!!.start()
            adapter.b = 1
        }
    }
}

class CodecCallback(val thread: HandlerThread)

class QueueingBufferEnqueuer(val codec: MediaCodec, val thread: HandlerThread)

/** Supplies a new handler thread named after the track type; which 0 is the callback thread. */
class ThreadSupplier(val id: Int, val which: Int) {
    fun get(): Any {
        val label = if (which == 0) "ExoPlayer:MediaCodecAsyncAdapter:" else "ExoPlayer:MediaCodecQueueingThread:"
        return HandlerThread(label + id)
    }
}
