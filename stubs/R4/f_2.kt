// Stands in for WorkManager's ConstraintTracker under the R8 name R4.f (c = the current state, c_2 = its
// lock, e = its listeners, f = stop tracking).
package R4

open class f_2 {
    @JvmField
    val c_2 = Any()

    @JvmField
    val e = LinkedHashSet<Any?>()

    open fun c(): Any? = null

    open fun f() {}
}
