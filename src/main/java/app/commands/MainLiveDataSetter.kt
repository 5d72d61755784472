package app.commands

import app.resource.Resource
import mainscreen.MainViewModel

/**
 * Kind chooses which result field receives obj. Kinds 0..5 each name one field, and any larger
 * kind writes errorData. The fields carry the names MainActivity observes. A null obj is stored as null.
 */
class MainLiveDataSetter(@JvmField val viewModel: MainViewModel, @JvmField val kind: Int) :
    Function1<Resource?, Unit> {
    override fun invoke(obj: Resource?) {
        when (kind) {
            0 -> viewModel.cartData.value = obj
            1 -> viewModel.userData.value = obj
            2 -> viewModel.storesData.value = obj
            3 -> viewModel.branchesData.value = obj
            4 -> viewModel.addressData.value = obj
            5 -> viewModel.liveOrdersData.value = obj
            else -> viewModel.errorData.value = obj
        }
    }
}
