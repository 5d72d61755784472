/*
 * Stores the DrawResult created during draw setup, and answers Y() and a() by reading them through
 * delegate.a().
 */
package app.draw

import kotlin.jvm.internal.Lambda

class DrawResultHolder : Q1.b_2 {
    var drawResult: DrawResult? = null
    var delegate: Tensor = FeatureFlags.DEFAULT

    override fun Y(): Float = delegate.a().Y()
    override fun a(): Float = delegate.a().a()

    fun createDrawResult(function: Function1<*, *>): DrawResult {
        val result = DrawResult(function as Lambda<*>)
        drawResult = result
        return result
    }
}
