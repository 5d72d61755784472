package telmenia.rewards

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource

/** The club rewards list's model: results gets each rewards load (LambdaDispatcher kind 12). */
class RewardsViewModel : ViewModel() {
    val results = MutableLiveEvent<Resource>()
}
