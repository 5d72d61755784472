package app.codeverification

import app.resource.Resource

// Posts a result to the view model's live event selected by kind.
class ResultCallback2(
    private val viewModel: VerificationViewModel2,
    private val kind: Int
) : Function1<Resource, Unit> {

    override fun invoke(resource: Resource) {
        // Kind 0 goes to tertiaryResult, 1 to secondaryResult, any other value to primaryResult.
        when (kind) {
            0 -> viewModel.tertiaryResult.setValue(resource)
            1 -> viewModel.secondaryResult.setValue(resource)
            else -> viewModel.primaryResult.setValue(resource)
        }
    }
}
