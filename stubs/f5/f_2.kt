// Stands in for the R8-named f5.f, whose flag (Y) a copied branch of the merged ActionCallback
// sets; the app never runs that branch.
package f5

class f_2 {
    @JvmField
    var Y: Boolean = false
}
