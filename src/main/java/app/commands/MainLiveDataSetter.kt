package app.commands

import app.resource.Resource
import mainscreen.MainViewModel

/**
 * Kind chooses which result field receives obj. Kinds 0..5 each name one field, and any larger
 * kind writes statusResult. A null obj is stored as null.
 */
class MainLiveDataSetter(@JvmField val viewModel: MainViewModel, @JvmField val kind: Int) :
    Function1<Resource?, Unit> {
    override fun invoke(obj: Resource?) {
        when (kind) {
            0 -> viewModel.changeAddressResult.value = obj
            1 -> viewModel.storesResult.value = obj
            2 -> viewModel.userBalanceResult.value = obj
            3 -> viewModel.cartCountResult.value = obj
            4 -> viewModel.liveOrdersResult.value = obj
            5 -> viewModel.storeResult.value = obj
            else -> viewModel.statusResult.value = obj
        }
    }
}
