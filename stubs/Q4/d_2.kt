// Stands in for WorkManager's ConstraintController under the R8 name Q4.d: a its tracker, b whether
// a work spec has the constraint, c whether the tracker's state blocks it.
package Q4

abstract class d_2(@JvmField val a: R4.f_2) {
    abstract fun b(workSpec: T4.p_2): Boolean
    abstract fun c(value: Any?): Boolean
}
