// Stands in for paging's hint data updater under the R8 name m4.M: a(updater, old data, spec, target)
// gives new layout data with that spec and target and keeps it as the latest.
package m4

class M_2 {
    @JvmField
    var latest: k_2? = null

    companion object {
        @JvmStatic
        fun a(updater: M_2, layoutData: k_2?, spec: H_2, targetOverride: Any?): k_2 {
            val data = k_2(spec, targetOverride)
            updater.latest = data
            return data
        }
    }
}
