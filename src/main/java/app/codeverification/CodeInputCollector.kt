package app.codeverification

import collectors.CodeTextCollector
import kotlinx.coroutines.CoroutineScope

// Forwards the typed code to the fragment
class CodeInputCollector(
    private val fragment: VerificationFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // binding!! is read each time collection starts and throws if the view is gone.
        val codeTextWatcherAsFlow = fragment.binding!!.codeInput.codeTextWatcherAsFlow
        codeTextWatcherAsFlow.collect(CodeTextCollector(fragment, 1))
    }
}
