// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver under the merged name.
package completers

interface CompleterAttacher {
    fun onComplete(completer: FutureCompleter): Any
}
