// Stand-in for Glide's ResourceTranscoder as the merged holder implements it.
package y6

import k6.LoadOptions
import m6.LoadedResource

interface ResourceConverter {
    fun createDrawableWrapper(wrapped: LoadedResource?, context: LoadOptions): LoadedResource?
}
