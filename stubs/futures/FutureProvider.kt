// Stands in for androidx.concurrent.futures.CallbackToFutureAdapter.Resolver and Completer under
// the names the merged dispatcher uses.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias FutureProvider = CallbackToFutureAdapter.Resolver<Any?>

typealias Completer = CallbackToFutureAdapter.Completer<Any?>
