// Stands in for a CameraX capture-request task (camera-camera2 internal) under its R8 name C.m0: a is
// its lock, k its pending callbacks, u its progress tracker, b the group it belongs to (b lock, e set,
// j list of tasks).
package C

class m0_2(@JvmField val b: Group) {
    class Tracker {
        fun w() {
        }
    }

    class Group {
        @JvmField
        val b = Any()

        @JvmField
        val e = LinkedHashSet<Any?>()

        fun j(): ArrayList<m0_2> = synchronized(b) { ArrayList(e.filterIsInstance<m0_2>()) }
    }

    @JvmField
    val a = Any()

    @JvmField
    var k: Any? = null

    @JvmField
    val u = Tracker()
}
