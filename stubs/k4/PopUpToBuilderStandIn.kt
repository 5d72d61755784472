// Stands in for Navigation's PopUpToBuilder (a = inclusive, b = saveState). Its R8 name k4.b0 already
// stands for the view-model creation extras in stubs/k4/b0_2.kt.
package k4

class PopUpToBuilderStandIn {
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Boolean = false
}
