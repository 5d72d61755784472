/*
 * Holds four one-shot LiveData channels for the account details screen and fills three of them
 * from use cases: account details, membership and membership cancellation. Details and
 * cancellation run on the IO dispatcher and set their result on Main, while membership results
 * arrive through a callback into StateSetterFunction. Each result reaches the activity's observers
 * as a Resource.
 */
package app.accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.handler.DispatchHandler
import app.holder.UserUseCase
import app.membership.MembershipUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.cart2.TelmeNiaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountDetailsViewModel constructor(
    availableCountryUseCase: ActionDispatcher,
    userUseCase: UserUseCase,
    val identityUseCase: TaggedDelegate,
    val membershipUseCase: MembershipUseCase,
    val accountDetailsUseCase: DispatchHandler
        ) : ViewModel() {

    val cancelMembershipState = MutableLiveEvent<Resource>()
    val deleteState = MutableLiveEvent<Resource>()
    val accountDetailsState = MutableLiveEvent<Resource>()
    val membershipState = MutableLiveEvent<Resource>()

    /** The club details of the account (v7/ValueClub/GetDetails), into accountDetailsState. */
    fun getAccountDetails() {
        val onResult = StateSetterFunction(this, 0)
        // viewModelScope cancels this work when the view model is cleared, and the result is set
        // on Main because a LiveData value is set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The cast requires the handler's target to be a TelmeNiaApi; otherwise the coroutine
            // fails with ClassCastException.
            val result = (accountDetailsUseCase.target as TelmeNiaApi).getTelmeNiaDetails()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** The user's membership (v7/consumer/GetUserMembership), into membershipState. */
    fun getMembership() {
        val onResult = StateSetterFunction(this, 1)
        membershipUseCase.getUserMembership { onResult(it) }
    }

    /** Ends the membership (v7/consumer/CancelUserMembership), into cancelMembershipState. */
    fun cancelMembership() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = membershipUseCase.repository.cancelMembership()
            withContext(Dispatchers.Main) { cancelMembershipState.value = result }
        }
    }
}
