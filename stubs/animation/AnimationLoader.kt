// Stands in for Lottie's composition factory internals (LottieCompositionFactory.fromZipStreamSync /
// fromJsonInputStreamSync) under the names animation.AnimationLoader / AnimationResult; hands on to
// the served com.airbnb.lottie.LottieCompositionFactory.
package animation

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import java.io.InputStream
import java.util.zip.ZipInputStream

typealias AnimationResult = LottieResult<LottieComposition>

object AnimationLoader {
    @JvmStatic
    fun fromZipStream(context: Context, stream: ZipInputStream, cacheKey: String?): AnimationResult =
        LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey)

    @JvmStatic
    fun fromJsonStream(stream: InputStream, cacheKey: String?): AnimationResult =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}
