// Stands in for the scanner's event handling that the merged app.tasks2.TaskRunnable (kind 11)
// feeds: the holder's state keeps one task, created on first use, that hands each event to the
// state's listeners.
package app.scanner

class ScanEvent(@JvmField val kind: Int, @JvmField val value: Any?)

class ScanTask {
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<(ScanEvent?) -> Unit>()

    fun dispatch(event: ScanEvent?) {
        for (listener in listeners) listener(event)
    }
}

class ScanHolder {
    class State {
        @JvmField var task: ScanTask? = null
    }

    @JvmField val state = State()
}
