// Stand-in for Compose animation's arc spline segment (androidx.compose.animation.core.ArcSpline.Arc,
// served but internal to Compose) under the name the merged listener uses: it builds the served
// segment (mode, start/end time, start/end point) and holds it.
package curve

class ArcSegment(mode: Int, time1: Float, time2: Float, x1: Float, y1: Float, x2: Float, y2: Float) {
    val arc: Any = Class.forName("androidx.compose.animation.core.ArcSpline\$Arc")
        .getDeclaredConstructor(
            Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType
        )
        .newInstance(mode, time1, time2, x1, y1, x2, y2)
}
