/*
 * Ties flow collection to a fragment's lifecycle: collection is cancelled when the fragment stops
 * and restarted when it starts again, and run returns once the lifecycle is destroyed.
 */
package app.forms

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import order.rate.RateOrderFragment

internal class LifecycleCollectLambda(
    private val lifecycleOwner: RateOrderFragment,
    private val flow: Flow<Any?>,
    private val block: suspend (value: Any?) -> Unit,
) {
    suspend fun run() {
        // Collect the flow only while the lifecycle is at least STARTED.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels a block that is still running when a newer value arrives.
            flow.collectLatest(block)
        }
    }
}
