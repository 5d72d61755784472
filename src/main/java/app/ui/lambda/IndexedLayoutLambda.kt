package app.ui.lambda

import app.measure.MeasureScope
import app.measure.Measurable
import app.unit.Constraints
import com.google.common.util.concurrent.r
import kotlin.jvm.internal.Lambda

class IndexedLayoutLambda(arity: Int) :
    Lambda<Any?>(arity), Function3<MeasureScope, Measurable, Constraints, Any?> {

    // Reports a height reduced by twice the inset and places the content shifted up by the inset.
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): Any? {
        val inset = scope.roundToPx(InsetDefaults.inset)
        val doubled = inset * 2
        val placeable = measurable.measure(r.y(0, doubled, constraints.value))
        // For an inset of 4, doubled is 8, so a placeable 100 high reports a height of 92 and is
        // placed at y -4.
        val height = placeable.height - doubled
        return MeasureScope.layout(scope, placeable.width, height, CollectionLambda(inset, 0, placeable))
    }

    companion object {
        @JvmField
        val INSTANCE = IndexedLayoutLambda(3)
    }
}
