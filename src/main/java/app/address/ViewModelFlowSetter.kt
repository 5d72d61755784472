/*
 * Delivers a Resource to one address view model event chosen by id: 0 address, 1 save, 2 city, any
 * other id region.
 */
package app.address

import app.resource.Resource

class ViewModelFlowSetter(@JvmField val viewModel: AddressViewModel, val id: Int) :
        Function1<Resource, Unit> {
    override fun invoke(data: Resource) {
        when (id) {
            0 -> viewModel.addressResult.setValue(data)
            1 -> viewModel.saveResult.setValue(data)
            2 -> viewModel.cityResult.setValue(data)
            else -> viewModel.regionResult.setValue(data)
        }
    }
}
