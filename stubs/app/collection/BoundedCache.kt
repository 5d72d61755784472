// Stand-in: Android's LruCache (served by the platform) under the name app.tasks.TypedLruCache
// extends.
package app.collection

typealias BoundedCache<K, V> = android.util.LruCache<K, V>
