/*
 * A callback given to use-case calls. It puts each result into one ForceEmailViewModel state,
 * chosen by index.
 */
package app.quanomex

import app.resource.Resource

class StateSetter(
    val viewModel: ForceEmailViewModel,
    val index: Int
) : (Resource) -> Unit {

    override fun invoke(result: Resource) = when (index) {
        0 -> viewModel.searchState.setValue(result)
        1 -> viewModel.emailState.setValue(result)
        else -> viewModel.signOutState.setValue(result)
    }
}
