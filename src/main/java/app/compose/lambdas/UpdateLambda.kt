/*
 * Applies a captured Float to one target chosen by kind: drawing a bottom line, rescaling a stored
 * size, filling an Sb.c slot from a point, advancing an animation by a frame time, or setting
 * range info on a semantics receiver. captured and input are cast per branch, so they must match
 * the kind, and every branch returns Unit.
 */
package app.compose.lambdas

import android.graphics.PointF

class UpdateLambda(
    val value: Float,
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Animation shortcut: the argument order differs from the primary constructor and kind is
     * fixed to 4.
     */
    constructor(animation: i0.z0_2, value: Float) : this(value, animation, 4)

    override fun invoke(input: Any?): Any? {
        val componentState = captured
        val value = value

        return when (kind) {
            0 -> {
                // Calls b() first, then, unless value compares equal to zero via Q1.e_2.c, draws a
                // horizontal line across the full width whose thickness is configs.a() times
                // value.
                val drawScope = input as app.core.J_2
                drawScope.b()

                if (!Q1.e_2.c(value, 0.0f)) {
                    val configs = drawScope.a
                    val strokeWidth = configs.a() * value
                    // The line's centre sits half a stroke above the bottom, so the stroke ends at
                    // the edge: height 100 and stroke 4 give y = 98, covering 96 to 100.
                    val lineY = c1.e_2.b(configs.d()) - strokeWidth / 2
                    f1.e_2.m(
                        drawScope,
                        (componentState as j0.w_2).b,
                        Ha.c.c(0.0f, lineY),
                        Ha.c.c(c1.e_2.d(configs.d()), lineY),
                        strokeWidth,
                        0.0f,
                        496
                    )
                }
                Unit
            }
            1 -> {
                // Writes the scaled size only if width or height changed, so an equal size causes
                // no state write; 200 by 100 at 0.5 becomes 100 by 50. The stored value must be
                // non-null or !! throws.
                val size = (input as c1.e_2).a
                val width = c1.e_2.d(size) * value
                val height = c1.e_2.b(size) * value

                if (c1.e_2.d((componentState as K0.f0_2<c1.e_2?>).value!!.a) != width || c1.e_2.b(
                        (componentState).value!!.a
                    ) != height
                ) {
                    componentState.value = c1.e_2(
                        M.e_2.a(width, height)
                    )
                }
                Unit
            }
            2 -> {
                // Branches 2 and 3 both set the slot's a to value, raise b and f and clear i; a
                // PointF fills g and h, while a Pb.a_2 goes into c with d cleared and e false.
                val slot = input as Sb.c
                slot.a = value
                slot.b = true

                val offset = componentState as PointF
                val x = offset.x
                val y = offset.y
                slot.g = x
                slot.h = y
                slot.f = true
                slot.i = false
                Unit
            }
            3 -> {
                val slot = input as Sb.c
                slot.a = value
                slot.b = true
                val point = componentState as Pb.a_2
                slot.d = null
                slot.c = point
                slot.e = false
                slot.f = true
                slot.i = false
                Unit
            }
            4 -> {
                // The first frame seen while the start time still holds Long.MIN_VALUE becomes the
                // start and sets the flag in animation.a.b; later frames use elapsed time since
                // then.
                val frameTimeNanos = (input as Number).toLong()
                val animation = componentState as i0.z0_2
                if (!animation.g()) {
                    val startTime = animation.g
                    if (startTime.e() == Long.MIN_VALUE) {
                        startTime.i(frameTimeNanos)
                        (animation.a.b as K0.n0_2).value = true
                    }
                    var playTimeNanos = frameTimeNanos - startTime.e()
                    // A zero factor leaves the play time unscaled
                    if (value != 0.0f) {
                        // Elapsed time is divided by value and turned back into a Long by
                        // Sg.b_2.c: 1,000,000 ns at 2.0 gives 500,000.
                        playTimeNanos = Sg.b_2.c(playTimeNanos.toDouble() / value)
                    }
                    animation.o(playTimeNanos)
                    // h is also told whether value is zero.
                    animation.h(playTimeNanos, value == 0.0f)
                }
                Unit
            }
            else -> {
                // Passes value through kotlin.ranges.a_2.j with range, wraps the result with the
                // range in C1.f_2 and stores it on the receiver via C1.r.c.a.
                val semanticsReceiver = input as C1.w_2
                val range = componentState as Ug.a_2
                val rangeInfo = C1.f_2((kotlin.ranges.a_2.j(value, range) as Number).toFloat(), range)
                C1.r.c.a(semanticsReceiver, rangeInfo)
                Unit
            }
        }
    }
}
