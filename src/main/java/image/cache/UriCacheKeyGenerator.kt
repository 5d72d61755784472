/*
 * Builds cache keys for URIs. Non-resource URIs use their string form. android.resource URIs also
 * get the night-mode bits appended, so light and dark variants are cached separately.
 */
package image.cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.Options

internal class UriCacheKeyGenerator : CacheKeyGenerator<Uri> {

    override fun key(data: Uri, options: Options): String {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return data.toString()
        }

        val resources = options.context.resources
        val configuration = resources.configuration

        val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return "$data-$nightMode"
    }
}
