/*
 * Yields its single element, which may be null, exactly once. pending starts true and the first
 * next clears it, so every later next throws NoSuchElementException. remove is never supported.
 */
package app.util.functional

import java.util.NoSuchElementException

class SingleElementIterator(private val element: Any?) : MutableIterator<Any?> {

    private var pending = true

    override fun hasNext(): Boolean = pending

    override fun next(): Any? =
        if (pending) {
            pending = false
            element
        } else {
            throw NoSuchElementException()
        }

    override fun remove() {
        throw UnsupportedOperationException()
    }
}
