package account

import app.signup.verification.IdentityViewModel
import app.resource.Resource

/**
 * Hands an account call's result to the account details screen's view model: kind 0 is the
 * account deletion (posted from the IO thread to deleteResult).
 */
class AccountCallback(val viewModel: IdentityViewModel, val kind: Int) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        viewModel.deleteResult.postValue(resource)
    }
}
