package results

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource

/**
 * Holds one request result; StoreMapResultHandler kind 20 writes it.
 */
class ResultViewModel : ViewModel() {
    val result = MutableLiveEvent<Resource>()
}
