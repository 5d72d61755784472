package app.holder

import kotlinx.coroutines.Job

/**
 * A use case as the jobs in app.coroutines3 see it: it holds the repository (or service) that a
 * job casts and calls, and the job of its last request so a screen can cancel it.
 */
open class UserUseCase(@JvmField val repository: Any? = null) {
    @JvmField
    var job: Job? = null

    /** The repository, under the name some jobs read it by. */
    val delegate: Any?
        get() = repository
}
