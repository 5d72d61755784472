// Stand-in: Coil's weak memory cache under the name app.tasks.TypedLruCache (kind 2) hands evicted
// entries to: the merged app.data.MultiBuffer in its weak-cache role.
package app.release

typealias ReleaseHandler = app.data.MultiBuffer
