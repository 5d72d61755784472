// Stand-in for a library-wide list of observers guarded by one lock; the list is swapped, never
// changed in place.
package runtime

object ObserverRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    var observers: Any? = emptyList<Any?>()
}
