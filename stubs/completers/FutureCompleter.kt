// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer.
package completers

typealias FutureCompleter = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
