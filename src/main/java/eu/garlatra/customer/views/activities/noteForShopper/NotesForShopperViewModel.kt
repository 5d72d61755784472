package eu.garlatra.customer.views.activities.noteForShopper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.holder.UserUseCase
import app.resource.Resource

/**
 * State of the notes-for-shopper screen. repository holds the ProductInstructionsRepository and
 * the job of the last save.
 */
class NotesForShopperViewModel(@JvmField val repository: UserUseCase) : ViewModel() {
    // Result of v7/Product/UpdateProductInstructions
    val saveNotesForShopperLiveData = MutableLiveData<Resource?>()
}
