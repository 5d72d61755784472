// Stand-ins for Glide's Downsampler.DecodeCallbacks and RecyclableBufferedInputStream as the merged
// helper uses them.
package decode

import cache.BitmapPool

interface DecodeCallbacks {
    fun onSizeRead()
    fun onDecodeComplete(bitmap: android.graphics.Bitmap?, pool: BitmapPool)
}

interface BufferedStream {
    var markLimit: Int
    val buffer: ByteArray
}
