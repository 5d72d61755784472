// Stands in for Glide's model-loader plumbing under the names the callers use: DataLoaderFactory is
// ModelLoaderFactory (createLoader = build), LoaderFactoryRegistry the MultiModelLoaderFactory it
// gets, AssetFetcherProvider / UriFetcherProvider the fetcher factories of AssetUriLoader and
// UriLoader, AssetLoader / UriDataLoader those two loaders.
package loaders

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.MultiModelLoaderFactory

typealias LoaderFactoryRegistry = MultiModelLoaderFactory

interface DataLoader

interface DataLoaderFactory {
    fun createLoader(registry: LoaderFactoryRegistry): DataLoader
}

interface AssetFetcherProvider {
    fun openAssetFile(assetManager: AssetManager, path: String): DataFetcher<*>
}

interface UriFetcherProvider {
    fun openUriStream(uri: Uri): DataFetcher<*>
}

/** Loads file:///android_asset/ URIs through the provider's fetchers. */
class AssetLoader(val kind: Int, val assetManager: AssetManager, val provider: AssetFetcherProvider) : DataLoader {
    fun fetcherFor(uri: Uri): DataFetcher<*> = provider.openAssetFile(assetManager, uri.toString().substring(22))
}

/** Loads content, file and android.resource URIs through the provider's fetchers. */
class UriDataLoader(val provider: UriFetcherProvider) : DataLoader {
    fun fetcherFor(uri: Uri): DataFetcher<*> = provider.openUriStream(uri)
}
