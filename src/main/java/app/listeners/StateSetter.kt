/*
 * Routes a Resource into one of PreferencesViewModel's four event streams chosen by kind; any kind
 * other than 0, 1 or 2 goes to secondaryState.
 */
package app.listeners

import app.resource.Resource

class StateSetter(
    private val viewModel: PreferencesViewModel,
    private val kind: Int
) : (Resource) -> Unit {
    override fun invoke(it: Resource) {
        when (kind) {
            0 -> viewModel.mainState.setValue(it)
            1 -> viewModel.actionState.setValue(it)
            2 -> viewModel.tertiaryState.setValue(it)
            else -> viewModel.secondaryState.setValue(it)
        }
    }
}
