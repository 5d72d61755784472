package app.accountdetails

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.handler.DispatchHandler
import app.holder.UserUseCase
import app.membership.MembershipUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource

class AccountDetailsViewModel constructor(
    availableCountryUseCase: ActionDispatcher,
    userUseCase: UserUseCase,
    val identityUseCase: TaggedDelegate,
    val membershipUseCase: MembershipUseCase,
    val accountDetailsUseCase: DispatchHandler
        ) : ViewModel() {

    /**
     * Each state holds a Resource of unchecked payload type. Observers cast it to the type their
     * action code expects, so setters must push the matching payload.
     */
    val cancelMembershipState = MutableLiveEvent<Resource>()
    val deleteState = MutableLiveEvent<Resource>()
    val accountDetailsState = MutableLiveEvent<Resource>()
    val membershipState = MutableLiveEvent<Resource>()

}
