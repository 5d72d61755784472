package ordering

import kotlinx.coroutines.Job

/**
 * Use case around the order repository (re-order); it keeps the job of its last request.
 */
class OrderUseCase(@JvmField val repository: Any?) {
    @JvmField
    var job: Job? = null
}
