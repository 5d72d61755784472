// Stand-in: Coil's strong memory cache under the name app.tasks.TypedLruCache (kind 2) reads its
// weak cache from: the merged app.ui.adapter.TaggedDelegate in its kind-1 role (primary holds the
// weak cache, app.data.MultiBuffer).
package app.holders

typealias HandlerHolder = app.ui.adapter.TaggedDelegate
