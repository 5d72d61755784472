// Stands in for Navigation's compiled lambdas of the bottom-bar navigation under the R8 name k4.b:
// i = the AnimBuilder block (keeps the defaults), q0 = the next step towards the start destination
// (a graph's start, else none), v = the PopUpToBuilder block (saveState = true).
package k4

object b_2 {
    @JvmField
    val i: Function1<d_2, Unit> = { }

    @JvmField
    val q0: Function1<D_2, D_2?> = { destination -> (destination as? F_2)?.start }

    @JvmField
    val v: Function1<PopUpToBuilderStandIn, Unit> = { it.b = true }
}
