// Stands in for Glide's DefaultOnHeaderDecodedListener (served) under the name the merged
// app.ui.adapter.TaggedDelegate decodes animated images with; hands on to it.
package decoders

import android.graphics.ImageDecoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener

class DecoderOptions(width: Int, height: Int, options: Options?) : ImageDecoder.OnHeaderDecodedListener {
    private val delegate = DefaultOnHeaderDecodedListener(width, height, options ?: Options())

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) =
        delegate.onHeaderDecoded(decoder, info, source)
}
