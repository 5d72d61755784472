package app.provider

/**
 * A provider of one dependency of the graph; get builds or returns the value.
 */
interface ValueProvider<T> : xc.i_2 {
    override fun get(): T
}
