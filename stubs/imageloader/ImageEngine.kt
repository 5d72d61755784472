// Stands in for coil's RealImageLoader (internal to coil 2.7) as the app's copy of coil's memory
// cache lookup reads it: the lazily built memory cache and the keyers of the component registry.
package imageloader

import coil.ImageLoader
import coil.key.Keyer

class ImageEngine(val loader: ImageLoader) {
    val memoryCacheLazy: Lazy<Any?> = lazy { loader.memoryCache }

    val registry: KeyerRegistry = KeyerRegistry(loader.components.keyers)

    class KeyerRegistry(val keyers: List<Pair<Keyer<out Any>, Class<out Any>>>)
}
