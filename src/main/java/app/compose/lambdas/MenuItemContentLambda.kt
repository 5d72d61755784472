/*
 * Emits the scrollable column that holds dropdown menu items. It adds vertical padding to the
 * caller's modifier, chains vertical scrolling with the given ScrollState, then creates or reuses
 * a column layout node. The content runs inside the shared ColumnScopeImpl instance.
 * DropdownMenuDefaults builds it with kind 0, which takes the padding from menuVerticalPadding,
 * while any other kind uses MenuSpacing.verticalPadding. The node setup must stay bracketed by
 * startReusableNode and end(true), with the content invoked between them.
 */
package app.compose.lambdas

import composable.ComposableLambdaImpl
import foundation.ScrollState
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.ColumnLayout
import layout.ColumnScopeImpl
import material3.MenuSpacing
import node.ComposeUiNodes
import app.frameclock.Composer
import app.frameclock.ComposerImpl
import runtime.RuntimeHelpers
import scroll.ScrollModifiers
import ui.Alignments
import ui.ComposedModifier
import ui.Modifier

class MenuItemContentLambda(
    @JvmField val modifier: Modifier?,
    @JvmField val scrollState: ScrollState?,
    @JvmField val content: ComposableLambdaImpl?,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val verticalPadding = when (kind) {
                0 -> DropdownMenuDefaults.menuVerticalPadding
                else -> MenuSpacing.verticalPadding
            }
            // The padding value is inserted into the caller's modifier first, and scrolling is
            // chained on afterwards. A null scrollState is passed through unchanged.
            val scrollModifier = ScrollModifiers.verticalScroll(
                androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, verticalPadding, 1)),
                scrollState,
                14,
            )
            val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val composerImpl = composer as ComposerImpl
            val keyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.getCurrentCompositionLocalMap()
            val materialized = ComposedModifier.materialize(composer, scrollModifier)
            val factory = ComposeUiNodes.constructor
            // Emits a column node: reuse or create it, then apply policy, locals, key hash and modifier.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            RuntimeHelpers.set(composer, measurePolicy, ComposeUiNodes.setMeasurePolicy)
            RuntimeHelpers.set(composer, localMap, ComposeUiNodes.setCompositionLocals)
            val setKeyHash = ComposeUiNodes.setCompositeKeyHash
            // The key hash is rewritten only when inserting or when the remembered value differs
            // from the current hash.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                com.google.firebase.concurrent.p_2.v(keyHash, composerImpl, keyHash, setKeyHash)
            }
            RuntimeHelpers.set(composer, materialized, ComposeUiNodes.setModifier)
            val columnScope = ColumnScopeImpl.INSTANCE
            // content is required: the !! throws if it is null, after the node has already been
            // started, so end(true) is never reached.
            content!!.invoke(columnScope, composer, 6)
            composerImpl.end(true)
        }
        return Unit
    }
}
