/*
 * Resource callback that stores a result in one AccountMergeViewModel stream: mode 0
 * emailLiveData, any other mode statusLiveData.
 */
package app.dispatch2

import app.resource.Resource

@Suppress("unused")
class ResultSetter constructor(private val viewModel: AccountMergeViewModel, private val mode: Int) : Function1<Resource, Unit> {
    override fun invoke(value: Resource) {
        when (mode) {
            0 -> viewModel.emailLiveData.value = value
            else -> viewModel.statusLiveData.value = value
        }
    }
}
