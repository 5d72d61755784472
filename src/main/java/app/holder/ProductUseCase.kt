package app.holder

import kotlinx.coroutines.Job

/**
 * A use case as the jobs in app.coroutines3 see it: it holds the repository (or service) that a
 * job casts and calls, and the job of its last request so a screen can cancel it. Built around the
 * analytics MultiRouteHandler it is the Facebook route and the consent handler.
 */
open class ProductUseCase(@JvmField val repository: Any? = null) : facebooklog.FacebookEventHandler {
    @JvmField
    var job: Job? = null

    /** The repository, under the names some jobs read it by. */
    val dataSource: Any?
        get() = repository

    val source: Any?
        get() = repository

    val delegate: Any?
        get() = repository

    val callback: Any?
        get() = repository

    // Facebook route

    /** The handler that holds the Facebook app-events logger. */
    override val loggerHolder: LoggerHolder
        get() = repository as LoggerHolder

    /** The amount the next Facebook sum event logs; set by the screens as eventValue. */
    override var valueToSum: Double? = null

    var eventValue: Double?
        get() = valueToSum
        set(value) {
            valueToSum = value
        }
}
