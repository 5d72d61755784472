// Stands in for an observable library's observer interface under the name observable.DataObserver.
package observable

interface DataObserver<T> {
    fun onNewData(value: T)
    fun onError(error: Throwable)
    fun onMessage(message: String?)
}
