/*
 * Mutable iterator over either an array or a MapBuilder's entries; the constructor used sets kind
 * and delegate. The array path uses the array's own iterator and rejects remove. The map path
 * walks a NodePathIterator built with eight EntryNodeIterator slots and passes remove through to
 * it.
 */
package app.util.functional

import iterators.EntryNodeIterator
import iterators.NodeIterator
import iterators.NodePathIterator
import maps.MapBuilder

class ArrayOrEntryIterator : MutableIterator<Any?> {

    val kind: Int
    val delegate: Any

    constructor(array: Array<Any?>) {
        kind = 0
        delegate = array.iterator()
    }

    constructor(map: MapBuilder) {
        kind = 1
        // Eight EntryNodeIterator slots are created up front, and each receives this wrapper.
        delegate = NodePathIterator(map, Array<NodeIterator>(8) { EntryNodeIterator(this) })
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> (delegate as Iterator<*>).hasNext()
        else -> (delegate as NodePathIterator).hasMore
    }

    override fun next(): Any? = when (kind) {
        0 -> (delegate as Iterator<*>).next()
        else -> (delegate as NodePathIterator).next() as Map.Entry<*, *>
    }

    override fun remove() {
        when (kind) {
            0 -> throw UnsupportedOperationException()
            else -> (delegate as NodePathIterator).remove()
        }
    }
}
