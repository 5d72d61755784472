package collectors

import android.text.Editable
import app.codeverification.VerificationFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives each change of the merge-code input (kind 1): typing again hides the error of an
 * earlier attempt; the code is checked when it is submitted.
 */
class CodeTextCollector(
    private val fragment: VerificationFragment,
    private val kind: Int
) : FlowCollector<Editable?> {

    override suspend fun emit(value: Editable?) {
        fragment.showError(null)
    }
}
