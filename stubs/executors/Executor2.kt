// Stand-in: java.util.concurrent.Executor under the name the merged app.ui.adapter.TaggedDelegate
// (androidx.core's CallbackWithHandler role) posts font results on.
package executors

typealias Executor2 = java.util.concurrent.Executor
