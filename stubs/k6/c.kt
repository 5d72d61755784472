// Stand-in for Glide's Encoder (R8 name k6.c): writes data to a file.
package k6

import app.encoding.ImageSizeSpec
import java.io.File

interface c {
    fun encodeStream(data: Any?, file: File?, options: ImageSizeSpec): Boolean
}
