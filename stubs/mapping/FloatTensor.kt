// Stand-in for Facebook's on-device model tensor (com.facebook.appevents.ml.MTensor) under the name the
// mapper's tensor helpers use: a row-major float buffer with a shape that flatten may replace.
package mapping

import com.facebook.appevents.ml.MTensor

class FloatTensor(var shape: IntArray) {
    var data: FloatArray = MTensor(shape).data

    /** Number of values data holds; flatten sets it with the new data. */
    var capacity: Int = data.size
}

/** Facebook's model helpers (com.facebook.appevents.ml.Utils) under the names the mapper uses. */
object TensorUtils {
    /** Product of the dimensions of a shape. */
    fun capacityOf(shape: IntArray): Int = shape.fold(1) { acc, d -> acc * d }

    val vectorizer = Vectorizer()

    class Vectorizer {
        /** The text as 128 token ids (bytes of the normalised text, zero-padded). */
        fun vectorize(text: String): IntArray = com.facebook.appevents.ml.Utils.vectorize(text, 128)
    }
}
