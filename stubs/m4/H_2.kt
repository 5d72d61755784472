// Stands in for a paging load-state value of flags under the R8 name m4.H: f = the default spec (no flags),
// a(spec, flags) = a copy with the flags added.
package m4

class H_2(@JvmField val flags: Int) {
    companion object {
        @JvmField
        val f = H_2(0)

        @JvmStatic
        fun a(spec: H_2, flags: Int): H_2 = H_2(spec.flags or flags)
    }
}
