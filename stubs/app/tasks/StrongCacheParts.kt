// Stands in for what app.tasks.TypedLruCache (kind 2, Coil's strong memory cache LRU) reads under
// its R8 names: the strong cache's weak cache (handler: TaggedDelegate's primary) and the weak
// cache's set (onEntryRemoved: MultiBuffer.putBitmap).
package app.tasks

import android.graphics.Bitmap
import app.holders.HandlerHolder
import app.release.ReleaseHandler

val HandlerHolder.handler: Any? get() = primary

fun ReleaseHandler.onEntryRemoved(key: l5.a_2, bitmap: Bitmap, extras: Map<*, *>, size: Int) =
    putBitmap(key, bitmap, extras, size)
