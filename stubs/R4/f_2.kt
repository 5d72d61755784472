// Stands in for WorkManager's ConstraintTracker under the R8 name R4.f (c = the current state).
package R4

open class f_2 {
    open fun c(): Any? = null
}
