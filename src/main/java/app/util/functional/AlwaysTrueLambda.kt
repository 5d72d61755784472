/*
 * Predicate that accepts every value, including null, so any filter using it keeps all elements.
 */
package app.util.functional

object AlwaysTrueLambda : Function1<Any?, Boolean> {

    override fun invoke(value: Any?): Boolean = true
}
