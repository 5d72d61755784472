// Stands in for WorkManager's network-not-roaming constraint controller under the R8 name Q4.e.
package Q4

class e_2(tracker: R4.f_2) : d_2(tracker) {
    override fun b(workSpec: T4.p_2): Boolean = false
    override fun c(value: Any?): Boolean = value == null
}
