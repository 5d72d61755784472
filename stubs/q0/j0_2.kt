// Stands in for Compose's lazy-layout pinned items holder under the R8 name q0.j0 (c = the pinned items).
package q0

class j0_2 {
    @JvmField
    val c: MutableCollection<Any?> = ArrayList()
}
