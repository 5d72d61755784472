package app.login

import app.resource.Resource

// Routes a result into one of the view model's live events, picked by index.
class ResultStateUpdater(private val viewModel: SignInViewModel, private val index: Int) : (Resource) -> Unit {
    override fun invoke(it: Resource) {
        // Indexes 0 and 1 have their own events; every other index, such as 2, goes to
        // messageResult.
        when (index) {
            0 -> viewModel.authResult.value = it
            1 -> viewModel.statusResult.value = it
            else -> viewModel.messageResult.value = it
        }
    }
}
