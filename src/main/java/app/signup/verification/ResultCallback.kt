package app.signup.verification

import app.resource.Resource

/**
 * Hands an identity result to the view model: kinds 0 (code resent) and 2 (forgot-password code
 * sent) go to loginResult, 1 to verificationResult, 3 to passwordResult.
 */
class ResultCallback(val viewModel: IdentityViewModel, val kind: Int) : StateUpdateCallback, (Any?) -> Unit {
    override fun invoke(result: Resource) {
        when (kind) {
            0, 2 -> viewModel.loginResult.value = result
            1 -> viewModel.verificationResult.value = result
            else -> viewModel.passwordResult.value = result
        }
    }

    override fun invoke(p1: Any?) {
        invoke(p1 as Resource)
    }
}
