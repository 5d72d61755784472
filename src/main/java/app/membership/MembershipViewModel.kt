/*
 * Holds a membership use case and a stream of Resource events for observers.
 */
package app.membership

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource

class MembershipViewModel(
    val membershipUseCase: MembershipUseCase
) : ViewModel() {

    val state: MutableLiveEvent<Resource> = MutableLiveEvent()
}
