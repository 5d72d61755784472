// Stands in for WorkManager's battery/storage constraint controllers under the R8 name Q4.a (the
// second argument picks the controller): a tracked state of false or null blocks the work.
package Q4

class a_2(tracker: R4.f_2, private val variant: Int) : d_2(tracker) {
    constructor(tracker: R4.f_2) : this(tracker, 0)
    constructor(tracker: R4.f_2, marker: Byte) : this(tracker, 1)
    constructor(tracker: R4.f_2, marker: Char) : this(tracker, 4)

    override fun b(workSpec: T4.p_2): Boolean = false
    override fun c(value: Any?): Boolean = value != true
}
