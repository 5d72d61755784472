package alcohol

import androidx.lifecycle.ViewModel
import app.cart2.AlcoholCartRepository
import app.observer.MutableLiveEvent
import app.resource.Resource

/**
 * The alcohol sheet's state: [repository] takes the alcohol products out of the cart
 * (v7/ShoppingCart/RemoveAlcoholProducts) and [removeResult] carries the new order prices back.
 */
class AlcoholViewModel(val repository: AlcoholCartRepository) : ViewModel() {
    val removeResult = MutableLiveEvent<Resource>()
}
