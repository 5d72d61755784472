/*
 * Maps one argument according to mode and always calls action once. Mode 0 rewraps action's c1.b_2
 * result, modes 1 and 2 only check the argument's type and return Unit, and any other mode draws
 * with a range built from action's number.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

class ResultMapperLambda(
    val action: Function0<*>,
    val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val capturedCallback = action

        return when (mode) {
            0 -> {
                // The cast only enforces the argument type; the value itself is unused.
                arg as Q1.b_2
                c1.b_2((capturedCallback.invoke() as c1.b_2).a)
            }

            // Modes 1 and 2 run identical steps and fail with a ClassCastException if arg is not a
            // c1.b_2.
            1 -> {
                (arg as c1.b_2).a
                capturedCallback.invoke()
                Unit
            }

            2 -> {
                (arg as c1.b_2).a
                capturedCallback.invoke()
                Unit
            }

            else -> {
                val drawScope = arg as C1.w_2
                // Example: an action result of 0.4 becomes 0.4f and is paired with Ug.a_2(0.0f,
                // 1.0f) before C1.r.c draws into drawScope.
                val rangeInfo = C1.f_2(
                    (capturedCallback.invoke() as Number).toFloat(),
                    Ug.a_2(0.0f, 1.0f)
                )

                val baseLayerDelegate: C1.v_2 = C1.r.c

                baseLayerDelegate.a(drawScope, rangeInfo)
                Unit
            }
        }
    }
}
