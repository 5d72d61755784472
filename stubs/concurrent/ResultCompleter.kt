// Stands in for androidx.concurrent's future completer under the name concurrent.ResultCompleter.
package concurrent

typealias ResultCompleter<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>
