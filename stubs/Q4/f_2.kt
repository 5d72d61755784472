// Stands in for WorkManager's network-metered constraint controller under the R8 name Q4.f.
package Q4

class f_2(tracker: R4.f_2) : d_2(tracker) {
    override fun b(workSpec: T4.p_2): Boolean = false
    override fun c(value: Any?): Boolean = value == null
}
