package app.scope

/**
 * Registry of [AutoCloseable]s. A closeable added after the registry has been closed is closed
 * right away.
 */
class CloseableRegistry {
    /**
     * Read without the lock, so a closed registry closes new closeables at once.
     */
    @Volatile
    var _isClosed = false
    val lock = Any()

    val keyToCloseable: MutableMap<Any, AutoCloseable> = LinkedHashMap()
    /**
     * Keeps insertion order; adding the same closeable twice stores it once.
     */
    val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    fun addCloseable(closeable: AutoCloseable) {
        if (_isClosed) {
            closeWithRuntimeException(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeWithRuntimeException(`object`: AutoCloseable?) {
            try {
                `object`?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
