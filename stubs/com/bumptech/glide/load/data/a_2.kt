// Stands in for Glide's local-URI fetcher under its R8 name a_2 (kind 0: the InputStream one,
// StreamLocalUriFetcher).
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

class a_2(resolver: ContentResolver, uri: Uri, val kind: Int) : StreamLocalUriFetcher(resolver, uri)
