package app.callbacks5

/**
 * Answers kept for the life of the process, by name, so a screen shown again does not ask the
 * server twice.
 */
object SessionCache {
    private val entries = HashMap<String, Any>()

    operator fun get(key: String): Any? = entries[key]

    fun add(key: String, value: Any) {
        entries[key] = value
    }
}
