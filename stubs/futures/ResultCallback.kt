// Stands in for Guava's FutureCallback under the name futures.ResultCallback.
package futures

typealias ResultCallback<V> = com.google.common.util.concurrent.FutureCallback<V>
