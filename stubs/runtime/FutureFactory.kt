// Stand-in for a library function that builds a ListenableFuture from a value.
package runtime

interface FutureFactory {
    fun invoke(value: Any?): Any?
}
