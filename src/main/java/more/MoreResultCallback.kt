package more

import app.activity.IdentityViewModel
import app.resource.Resource

/**
 * Hands the result of an account call made from the More screen to its view model (kind 1: the
 * account deletion). The call ends on an IO thread, so the value is posted.
 */
class MoreResultCallback(val viewModel: IdentityViewModel, val kind: Int) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        viewModel.state.postValue(resource)
    }
}
