package app.pool

class ObjectPool(SIZE: Int = 256) {
    var size = 0
    val pool: Array<Any?>

    /**
     * Creates a new pool holding at most `SIZE` instances
     *
     * @param SIZE The maximum size of this [ObjectPool]
     * @throws IllegalArgumentException if the given `SIZE` <= 0
     */
    init {
        require(SIZE > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(SIZE)
    }

    /**
     * Returns the most recently released instance (last in, first out), or null when the pool is
     * empty. The vacated slot is cleared so the pool keeps no reference to it.
     */
    fun acquire(): Any? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as Any
            pool[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }
    }

    /**
     * When the pool is full the instance is dropped silently. Unlike releaseChecked, this does not
     * check for duplicates.
     */
    fun release(instance: Any) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    // Rejects an instance that is already pooled; returns false when the pool is full
    fun releaseChecked(instance: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
