// Stand-in for Glide's SourceGenerator as the merged data callback uses it.
package engine

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.DiskCacheStrategy
import model.LoadData

/**
 * Only declares what its callers read, whereas Glide's SourceGenerator is a class that also starts
 * fetches and writes data to the cache.
 */
interface SourceLoader {
    interface Helper {
        val diskCacheStrategy: DiskCacheStrategy
    }

    interface Callback {
        fun reschedule(reason: Int)
        fun onDataFetcherReady(sourceKey: Key, data: Any?, fetcher: DataFetcher<*>, dataSource: DataSource, attemptedKey: Key?)
        fun onDataFetcherFailed(attemptedKey: Key?, e: Exception, fetcher: DataFetcher<*>, dataSource: DataSource)
    }

    val loadData: LoadData?
    val helper: Helper
    var dataToCache: Any?
    val callback: Callback
    val originalKey: Key?
}
