// Stands in for Compose's semantics modifier under its R8 name.
package semantics

import androidx.compose.ui.semantics.semantics
import selection.SelectionHandleSemantics
import ui.Modifier

object SemanticsModifier {
    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: SelectionHandleSemantics): Modifier =
        modifier.semantics(mergeDescendants) { }
}
