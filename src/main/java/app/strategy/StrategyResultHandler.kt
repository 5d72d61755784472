package app.strategy

import app.resource.Resource

/**
 * Hands a log-in request's result to the next handler; kind tells the requests apart (2 is the
 * Google log-in of SignInBottomSheet).
 */
class StrategyResultHandler(
    private val next: (Resource) -> Unit,
    private val kind: Int
) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        next(resource)
    }
}
