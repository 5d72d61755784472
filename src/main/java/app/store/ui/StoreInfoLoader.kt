/*
 * Callback for the store's additional-info result. It takes the StoreAditionalInfo out of the
 * resource and starts an IO coroutine, whose result lands in a view model stream through
 * StoreDataObserver. Status 0 runs StoreInfoAction and posts to branchUpdates. Any other status
 * runs storeInfoUpdateCoroutine and posts to storeUpdates.
 */
package app.store.ui

import app.resource.Resource
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import app.coroutines3.StoreInfoAction
import app.coroutines3.storeInfoUpdateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoreInfoLoader(
    private val viewModel: StoreDataViewModel,
    private val branchId: Int,
    private val status: Int
) : Function1<Resource?, Unit> {
    override fun invoke(resource: Resource?) {
        when(status) {
            0 -> {
                // Null when the resource or its data is null; data of another type throws
                // ClassCastException.
                val additionalInfo = resource?.data as StoreAditionalInfo?
                val observer = StoreDataObserver(viewModel, 4)
                val storeUseCase = viewModel.storeUseCase
                // The launched job is stored in storeUseCase.job, overwriting any earlier one; its
                // scope is not tied to the view model.
                storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
                    StoreInfoAction(storeUseCase, branchId, additionalInfo, observer).invoke()
                }
            }
            else -> {
                val additionalInfo = resource?.data as StoreAditionalInfo?
                val observer = StoreDataObserver(viewModel, 5)
                val storeUseCase = viewModel.storeUseCase
                storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
                    storeUseCase.storeInfoUpdateCoroutine(branchId, null, null, additionalInfo, observer)
                }
            }
        }
    }
}
