package app.callbacks2

import androidx.lifecycle.ViewModel
import app.cart2.ProductInstructionsRepository
import app.observer.MutableLiveEvent
import app.resource.Resource

/**
 * The delivery-instructions step's model: the product-instructions repository saves a favourite
 * instruction; result gets its answers (LambdaDispatcher kind 1).
 */
class InstructionsViewModel(val repository: ProductInstructionsRepository) : ViewModel() {
    val result = MutableLiveEvent<Resource>()
}
