// Stand-ins for androidx.concurrent.futures.CallbackToFutureAdapter.Completer / Resolver, under
// the names the merged dispatchers use.
package concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias Completer<T> = CallbackToFutureAdapter.Completer<T>
typealias CompleterResolver<T> = CallbackToFutureAdapter.Resolver<T>
