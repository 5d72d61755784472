package app.codeverification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Collects the code input only while the fragment is resumed
class LifecycleCollector(
    private val fragment: VerificationFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = fragment.lifecycle
        // Collection starts on every RESUMED and is cancelled when the fragment drops below
        // RESUMED, so it restarts on each resume.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, CodeInputCollector(fragment))
    }
}
