// Stands in for media3's SeekMap (its duration and seekability, called as methods) and
// SeekMap.Unseekable (UnsetPosition) under the names the merged app.tasks2.TaskRunnable uses.
package app.handler

interface MediaPosition {
    fun durationUs(): Long

    fun isSeekable(): Boolean
}

class UnsetPosition(private val duration: Long) : MediaPosition {
    override fun durationUs(): Long = duration

    override fun isSeekable(): Boolean = false
}
