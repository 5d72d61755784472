// Stands in for Compose's ComposeUiNode.Companion under its R8 name v1.k: b = Constructor,
// f = SetMeasurePolicy, e = SetResolvedCompositionLocals, g = SetCompositeKeyHash, d = SetModifier.
// The stand-in composer builds no layout nodes, so the setters have no node to write to.
package v1

object k_2 {
    @JvmField
    val b: () -> Any? = { null }

    @JvmField
    val f: (Any?, Any?) -> Unit = { _, _ -> }

    @JvmField
    val e: (Any?, Any?) -> Unit = { _, _ -> }

    @JvmField
    val g: (Any?, Any?) -> Unit = { _, _ -> }

    @JvmField
    val d: (Any?, Any?) -> Unit = { _, _ -> }
}
