/*
 * Implements two single-argument lambdas over the same seven captured values, whose meaning
 * depends on kind. Kind 0 draws in a DrawScope: equal start and end colors give a filled rounded
 * square, and otherwise a filled inner square is drawn with a stroked border. It then draws a
 * three-point check path trimmed to a fraction of its length. Any other kind treats the argument
 * as a semantics receiver and installs dismiss, expand or collapse accessibility actions for a
 * modal sheet. Each branch casts the fields to the types it needs.
 */
package app.compose.lambdas

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.floor

class SheetDrawLambda(
    val anchors: Any?,
    val startColor: Any?,
    val endColor: Any?,
    val offset: Any?,
    val sheetState: Any?,
    val progress: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1
        val offsetState = offset
        val endColorState = endColor
        val progressState = progress
        val startColorState = startColor
        val anchorsState = anchors
        val sheetStateState = sheetState

        when (kind) {
            0 -> {
                val sharedDrawScope = scope as DrawScope

                // The stroke width is rounded down to whole pixels; for example, 2.75px becomes
                // 2px, which makes the inset 1px.
                val strokeWidth = floor(sharedDrawScope.toPx(AndroidOwner.strokeWidth))
                val currentColor = (startColorState as State<*>).value as Color
                val toColor = (endColorState as State<*>).value as Color
                val cornerRadius = sharedDrawScope.toPx(AndroidOwner.cornerRadius)

                val inset = strokeWidth / 2f
                val circleStroke = Stroke(width = strokeWidth)
                // Only the width is read, so the box is always drawn as a square with that side.
                val circleDiameter = sharedDrawScope.size.width
                val isSameColor = currentColor == toColor

                if (isSameColor) {
                    sharedDrawScope.drawRoundRect(
                        color = currentColor,
                        size = Size(circleDiameter, circleDiameter),
                        cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                        style = Fill
                    )
                } else {
                    // Filled inner box, then the border stroked at half its width inset
                    val outerOffset = Offset(strokeWidth, strokeWidth)
                    // With a 20px side and a 2px stroke, the fill covers 16x16 starting at (2,2).
                    // Its corner radius shrinks by the stroke width and is clamped at 0.
                    val outerSize = Size(
                        circleDiameter - 2 * strokeWidth,
                        circleDiameter - 2 * strokeWidth
                    )
                    val outerCornerRadius = CornerRadius(
                        maxOf(0f, cornerRadius - strokeWidth),
                        maxOf(0f, cornerRadius - strokeWidth)
                    )

                    sharedDrawScope.drawRoundRect(
                        color = currentColor,
                        topLeft = outerOffset,
                        size = outerSize,
                        cornerRadius = outerCornerRadius,
                        style = Fill
                    )

                    // The border is stroked along a rectangle inset by half the stroke. A 2px
                    // stroke on a 20px side therefore traces a 18x18 rectangle at (1,1), covering
                    // the outer 2px that the fill leaves open.
                    val innerOffset = Offset(inset, inset)
                    val innerSize = Size(
                        circleDiameter - strokeWidth,
                        circleDiameter - strokeWidth
                    )
                    val innerCornerRadius = CornerRadius(
                        cornerRadius - inset,
                        cornerRadius - inset
                    )

                    sharedDrawScope.drawRoundRect(
                        color = toColor,
                        topLeft = innerOffset,
                        size = innerSize,
                        cornerRadius = innerCornerRadius,
                        style = circleStroke
                    )
                }

                val drawColor = (offsetState as State<*>).value as Color
                // This value is used as the fraction of the check path's length to draw: 0 draws
                // nothing and 1 draws the whole path.
                val strokeAlpha = ((sheetStateState as State<*>).value as Number).toFloat()
                // This is the interpolation fraction that moves the path's points toward a flat
                // line through the vertical centre.
                val currentOffset = ((progressState as State<*>).value as Number).toFloat()
                val checkStroke = Stroke(width = strokeWidth, cap = StrokeCap.Square)

                val anchorSize = sharedDrawScope.size.width
                // At 0 the path runs through (0.2,0.5), (0.4,0.7) and (0.8,0.3) in units of the
                // width. At 1 every y becomes 0.5, which gives a straight horizontal line.
                val bendX = lerp(0.4f, 0.5f, currentOffset)
                val bendY = lerp(0.7f, 0.5f, currentOffset)
                val yEnd = lerp(0.5f, 0.5f, currentOffset)
                val xStart = lerp(0.3f, 0.5f, currentOffset)

                val cache = anchorsState as CheckPathCache
                // The cached path, measure and segment path are reset and reused on each draw
                // instead of being allocated again.
                cache.path.reset()
                val path = cache.path
                path.moveTo(0.2f * anchorSize, yEnd * anchorSize)
                path.lineTo(bendX * anchorSize, bendY * anchorSize)
                path.lineTo(0.8f * anchorSize, xStart * anchorSize)

                val pathMeasure = cache.measure
                pathMeasure.setPath(path, false)
                val pathSegment = cache.drawPath
                pathSegment.reset()

                // Only the leading part of the path is drawn, in proportion to the progress
                val length = pathMeasure.length
                // The segment always starts at 0; for example, a 30px path with a fraction of 0.5
                // draws from 0 to 15px.
                val anchorStart = length * strokeAlpha
                val anchorEnd = 0f
                pathMeasure.getSegment(anchorEnd, anchorStart, pathSegment)

                sharedDrawScope.drawPath(
                    cache.drawPath,
                    color = drawColor,
                    style = checkStroke
                )
            }

            else -> {
                val self = scope as SemanticsPropertyReceiver

                // In this branch the color and offset fields carry the action labels as Strings,
                // and progress holds the coroutine scope.
                val dismissAction = CallbackAction(sheetStateState as () -> Unit, 1)
                val key = startColorState as String
                self[SemanticsActions.Dismiss] = AccessibilityAction(key, dismissAction)

                val sheet = anchorsState as ModalSheetState
                val currentValue = sheet.anchoredState.targetValueState.value
                val coroutineScope = progressState as CoroutineScope
                // A partially expanded sheet gets Expand. Otherwise Collapse is offered only when
                // the anchors include PartiallyExpanded, so a sheet without that anchor gets only
                // Dismiss.
                if (currentValue == SheetValue.PartiallyExpanded) {
                    self[SemanticsActions.Expand] = AccessibilityAction(
                        endColorState as String,
                        DispatchLambda(sheet, coroutineScope, sheet, 3)
                    )
                } else if (sheet.anchoredState.anchors.anchors.containsKey(SheetValue.PartiallyExpanded)) {
                    self[SemanticsActions.Collapse] = AccessibilityAction(
                        offsetState as String,
                        ScopedSheetLambda(12, sheet, coroutineScope)
                    )
                }
            }
        }
    }
}
