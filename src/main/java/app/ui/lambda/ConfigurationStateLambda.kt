/*
 * Applies a one-argument callback to a shared mutable state, with kind choosing the callback:
 * drawing content with a bottom line styled by the state, passing a float or an offset to a
 * function held in the state, or storing a selection, list, font resolver or configuration in it.
 * Kinds 0, 1 and 5 cast the state's current value, so for those kinds the state must already hold
 * a LineStyle or the matching function.
 */
package app.ui.lambda

import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.draw.CanvasDrawScope
import app.frameclock.MutableState
import app.geometry.Offset
import app.geometry.Sizes
import app.math.Vectors
import app.node.NodeDrawScope
import app.selection.SelectableValue
import app.style.LineStyle
import app.text.FontFamilyResolver
import kotlin.jvm.internal.Lambda

class ConfigurationStateLambda(
    private val state: MutableState,
    private val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        val target = state
        when (kind) {
            0 -> {
                // Draws the content, then a line along its bottom edge.
                val scope = obj as NodeDrawScope
                scope.drawContent()
                val strokeWidth = scope.toPx((target.value as LineStyle).thickness)
                val canvas = scope.canvasScope
                // Subtracting half the stroke keeps the line inside the bottom edge; a height of
                // 100 and a stroke of 4 give y = 98.
                val y = Sizes.height(canvas.size()) - strokeWidth / 2
                CanvasDrawScope.drawLine(
                    scope,
                    (target.value as LineStyle).color,
                    Vectors.pack(0.0f, y),
                    Vectors.pack(Sizes.width(canvas.size()), y),
                    strokeWidth,
                    0.0f,
                    496,
                )
                return Unit
            }
            1 -> {
                val value = (obj as Number).toFloat()
                // The function's result is cast to Float, so for this kind it must return a Float.
                return (target.value as Function1<Float, Any?>).invoke(value) as Float
            }
            2 -> {
                val selection = obj as SelectableValue
                target.value = if (selection.useAlternate) selection.alternate else selection.primary
                return Unit
            }
            3 -> {
                val list = obj as List<*>
                if (target != null) {
                    target.value = list
                }
                return Unit
            }
            4 -> {
                target.value = obj as FontFamilyResolver
                return Unit
            }
            5 -> {
                val packed = (obj as Offset).packedValue
                (target.value as Function1<Offset, Any?>).invoke(Offset(packed))
                return Unit
            }
            else -> {
                val configuration = obj as Configuration
                // The state receives a new Configuration built from the incoming one, not the
                // incoming object itself.
                val copy = Configuration(configuration)
                val local = AndroidCompositionLocals_androidKt.a
                target.value = copy
                return Unit
            }
        }
    }
}
