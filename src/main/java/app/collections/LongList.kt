/*
 * Keeps a growable list of primitive longs in a LongArray, using slots 0 until size and doubling
 * the array when it is full; contains scans linearly, so addIfAbsent costs O(size) per call.
 */
package app.collections

class LongList {
    @JvmField
    var size = 0

    lateinit var elements: LongArray

    constructor() {
        elements = LongArray(32)
    }

    // Leaves the backing array unallocated.
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int)

    fun add(value: Long) {
        if (size == elements.size) {
            // Doubling keeps appends amortized constant: a full 32-slot array becomes 64 slots,
            // then 128.
            elements = elements.copyOf(size * 2)
        }

        elements[size] = value
        size++
    }

    fun addIfAbsent(value: Long) {
        if (!contains(value)) {
            add(value)
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == value) {
                return true
            }
        }

        return false
    }

    operator fun get(index: Int): Long {
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("Invalid index ${index}, size is $size")
        }

        return elements[index]
    }

    fun removeAt(index: Int) {
        if (index >= size) {
            return
        }

        // Shifts each later element left by one; the old last slot keeps a stale copy that lies
        // outside size once it is decremented.
        for (i in index until size - 1) {
            elements[i] = elements[i + 1]
        }

        size--
    }
}
