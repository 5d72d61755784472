/*
 * Three-argument function that ignores its arguments and does nothing, usable wherever a no-op
 * callback is required.
 */
package app.util.functional

object UnitFunction3 : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {}
}
