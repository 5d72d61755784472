/*
 * Draws an animated dropdown menu surface. The expanded transition drives a scale animation
 * between 0.8 and 1.0 and an alpha animation between 0 and 1, and both feed a remembered
 * graphics-layer block. The resulting modifier wraps menu content built by MenuItemContentLambda.
 * Composer calls must stay paired: each startReplaceGroup is closed with end(false) before the
 * next one opens, and startRestartGroup is closed by endRestartGroup. The scope that
 * endRestartGroup returns receives a DropdownMenuRestartLambda, so the whole call can be re-run
 * with the same arguments.
 */
package app.compose.lambdas

import animation.AnimationSpecs
import animation.Converters
import animation.Easings
import animation.TransitionState
import animation.Transitions
import composable.ComposableLambdaImpl
import composable.ComposableLambdas
import foundation.ScrollState
import app.frameclock.Composer
import runtime.ComposerCompanion
import app.frameclock.ComposerImpl
import runtime.State
import ui.Modifier
import ui.ModifierCompanion

object DropdownMenuDefaults {

    /**
     * Elevation passed to the surface call, and menuVerticalPadding reuses it, so changing this
     * value moves both.
     */
    @JvmField val menuElevation: Float = 8f

    const val MenuItemHeight: Float = 48f

    /**
     * Same value as menuElevation. MenuItemContentLambda kind 0 reads it as the column's vertical
     * padding.
     */
    @JvmField val menuVerticalPadding: Float = menuElevation

    @JvmStatic
    fun DropdownMenu(
        expandedState: TransitionState?,
        transformOriginState: State?,
        scrollState: ScrollState?,
        modifier: Modifier?,
        content: ComposableLambdaImpl?,
        composer: Composer,
        changed: Int,
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(435109845)
        // Each argument adds one of two bits, depending on whether the composer saw it change.
        // transformOriginState is not folded in here; it is only checked later, when deciding
        // whether to rebuild the layer block.
        val dirty = changed or (if (composerImpl.changed(expandedState)) 4 else 2) or
            (if (composerImpl.changed(scrollState)) 256 else 128) or
            (if (composerImpl.changed(modifier)) 2048 else 1024) or
            (if (composerImpl.changedInstance(content)) 16384 else 8192)
        // Skips the body only when the masked dirty bits match the fixed pattern and the composer
        // allows skipping. Otherwise both animations and the surface are recomposed.
        if ((dirty and 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            // The transition follows expandedState, whose current and target values are cast to
            // Boolean below, so any other value type fails at those casts.
            val transition = Transitions.updateTransition(expandedState, "DropDownMenu", composerImpl, (dirty and 0xe) or 0x30)
            val floatConverter = Converters.floatConverter

            // Scale: 0.8 when collapsed, 1.0 when expanded.
            val currentlyExpanded = transition.transitionState.getCurrentState() as Boolean
            composerImpl.startReplaceGroup(1652594929)
            val opaque = 1.0f
            // Initial and target scale come from the transition's current and target states. For
            // example, closing an open menu gives an initial scale of 1.0 and a target of 0.8.
            val initialScale = if (currentlyExpanded) 1.0f else 0.8f
            composerImpl.end(false)
            val targetStateHolder = transition.targetState
            val targetExpanded = targetStateHolder.getValue() as Boolean
            composerImpl.startReplaceGroup(1652594929)
            val targetScale = if (targetExpanded) 1.0f else 0.8f
            composerImpl.end(false)
            val scaleSegment = transition.segment()
            composerImpl.startReplaceGroup(-800950068)
            val collapsed: Boolean = false
            val expanded: Boolean = true
            // isTransitioning(false, true) selects the opening spec, a 120-unit tween with the
            // entering easing. Every other direction, including closing, uses the second spec.
            val scaleSpec = if (scaleSegment.isTransitioning(collapsed, expanded)) {
                AnimationSpecs.tween(120, 0, Easings.entering, 2)
            } else {
                AnimationSpecs.tween(1, 74, null, 4)
            }
            composerImpl.end(false)
            val scaleAnimation = Transitions.createAnimation(transition, initialScale, targetScale, scaleSpec, floatConverter, composerImpl, 0)

            // Alpha: 0 when collapsed, 1 when expanded.
            val currentlyVisible = transition.transitionState.getCurrentState() as Boolean
            composerImpl.startReplaceGroup(388050693)
            val initialAlpha = if (currentlyVisible) 1.0f else 0.0f
            composerImpl.end(false)
            val targetVisible = targetStateHolder.getValue() as Boolean
            composerImpl.startReplaceGroup(388050693)
            val targetAlpha = if (!targetVisible) 0.0f else opaque
            composerImpl.end(false)
            val alphaSegment = transition.segment()
            composerImpl.startReplaceGroup(-2065494304)
            // Opening fades in with a 30-unit tween and any other direction uses 75, so alpha runs
            // on a different timing from scale.
            val alphaSpec = if (alphaSegment.isTransitioning(collapsed, expanded)) {
                AnimationSpecs.tween(30, 0, null, 6)
            } else {
                AnimationSpecs.tween(75, 0, null, 6)
            }
            composerImpl.end(false)
            val alphaAnimation = Transitions.createAnimation(transition, initialAlpha, targetAlpha, alphaSpec, floatConverter, composerImpl, 0)

            val modifierCompanion = ModifierCompanion.INSTANCE
            // The layer block is rebuilt only when either animation instance or the origin state
            // changes, or nothing is remembered yet. Otherwise the remembered block is reused.
            val invalid = composerImpl.changed(scaleAnimation) or composerImpl.changed(alphaAnimation) or
                composerImpl.changed(transformOriginState)
            var layerBlock = composerImpl.rememberedValue()
            if (invalid || layerBlock === ComposerCompanion.Empty) {
                layerBlock = MenuLayerLambda(transformOriginState, scaleAnimation, alphaAnimation, 2)
                composerImpl.updateRememberedValue(layerBlock)
            }
            // The layer block is applied to the bare Modifier companion, not to the caller's
            // modifier. The caller's modifier goes to MenuItemContentLambda instead and ends up on
            // the inner scrolling column.
            val layerModifier = androidx.compose.ui.graphics.a_2.a(modifierCompanion, layerBlock as Function1<*, *>)
            val menuContent = ComposableLambdas.rememberComposableLambda(895555282, composerImpl, MenuItemContentLambda(modifier, scrollState, content, 0))
            // The surface receives the layered modifier, menuElevation and the remembered menu
            // content built just above.
            android.support.v4.media.session.h_2.a(layerModifier, null, 0L, null, menuElevation, menuContent, composerImpl, 1769472, 30)
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart block captures the original changed value rather than dirty, so a
            // restart recomputes the change bits from scratch.
            scope.block = DropdownMenuRestartLambda(expandedState, transformOriginState, scrollState, modifier, content, changed)
        }
    }
}
