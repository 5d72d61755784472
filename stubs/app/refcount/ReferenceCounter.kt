// Stands in for a library's reference-counted resource that TaskRunnable (kind 6) releases one
// reference of: the count and the callback told when it reaches zero.
package app.refcount

class ReferenceCounter(var count: Int, val callback: ReleaseCallback) {
    fun interface ReleaseCallback {
        fun onReleased()
    }
}
