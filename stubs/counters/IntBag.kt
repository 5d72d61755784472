// Stands in for a small growable int list of a library (R8-merged; used as an option set).
package counters

class IntBag(capacity: Int) {
    private var values = IntArray(capacity)
    var size = 0
        private set

    fun add(value: Int) {
        if (size == values.size) values = values.copyOf(maxOf(1, size * 2))
        values[size++] = value
    }

    operator fun get(index: Int): Int = values[index]
}
