package app.membership2

import androidx.lifecycle.ViewModel
import app.coroutines3.MembershipSaveLambda
import app.coroutines3.MembershipUpdateCoroutine
import app.coroutines3.fetchUserAndDispatch
import app.coroutines3.membershipSubmitAction
import app.dispatch.ActionDispatcher
import app.holder.AddressServiceHolder
import app.membership.MembershipUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The plans screen's view model (MembershipFragment). Its six results are observed by
 * MembershipStateObserver kinds 0 to 5, in the order below; JobRunner writes them by kind.
 */
class MembershipViewModel(
    val membershipUseCase: MembershipUseCase
) : ViewModel() {

    /** The plans on offer. */
    val membershipEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The cards the membership can be paid with. */
    val paymentEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The answer to starting a membership. */
    val couponEvent: MutableLiveEvent<Resource> = OneOffAnswer()
    /** The answer to switching plans. */
    val planEvent: MutableLiveEvent<Resource> = OneOffAnswer()
    /** The user's current membership. */
    val errorEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The answer to changing the membership's card. */
    val loadingEvent: MutableLiveEvent<Resource> = OneOffAnswer()

    /** The plans on offer (v7/consumer/GetMemberships). */
    fun getMembershipState() = membershipUseCase.getMemberships(JobRunner(this, 0))

    /** The saved cards a membership can be paid with (payment-method type 3). */
    fun getAllPlans() = membershipUseCase.getPaymentMethods(JobRunner(this, 1))

    /** The user's membership (v7/consumer/GetUserMembership). */
    fun loadUser() {
        CoroutineScope(Dispatchers.IO).launch {
            fetchUserAndDispatch(ActionDispatcher(membershipUseCase.repository), JobRunner(this@MembershipViewModel, 4))
        }
    }

    /** Starts plan [membershipId] paid with [paymentMethodId] (v7/consumer/AddUserMembership). */
    fun processMembership(membershipId: Int?, paymentMethodId: String?, orderId: Int?, couponId: Int?, paymentIntentId: String?) {
        val body = MembershipRequestBody(
            MembershipID = membershipId,
            PaymethodID = paymentMethodId,
            OrderId = orderId,
            CouponID = couponId,
            PaymentIntentID = paymentIntentId
        )
        CoroutineScope(Dispatchers.IO).launch {
            MembershipUpdateCoroutine(ActionDispatcher(membershipUseCase.repository), body, JobRunner(this@MembershipViewModel, 2))()
        }
    }

    /** Pays the membership with card [paymentMethodId] (v7/Consumer/ChangeMembershipPaymentMethod). */
    fun changePaymentMethod(paymentMethodId: Int) {
        val body = MembershipRequestBody(paymentMethodID = paymentMethodId)
        CoroutineScope(Dispatchers.IO).launch {
            membershipSubmitAction(ActionDispatcher(membershipUseCase.repository), body, JobRunner(this@MembershipViewModel, 5))
        }
    }

    /** Switches the membership to plan [optionId] (v7/Consumer/ChangeMembership). */
    fun updateMembership(optionId: Int) {
        val body = MembershipRequestBody(NewMembershipID = optionId)
        CoroutineScope(Dispatchers.IO).launch {
            MembershipSaveLambda(AddressServiceHolder(membershipUseCase.repository), body, JobRunner(this@MembershipViewModel, 3))()
        }
    }
}

/**
 * The answer to one request (a plan started or switched, the card changed), handed to its observer
 * once. The plans screen's view is made anew each time its tab opens and observes again; a kept
 * answer would show its "Thank you" (showPendingPayment) there once more.
 */
private class OneOffAnswer : MutableLiveEvent<Resource>() {
    private var pending = false

    override fun setValue(value: Resource?) {
        pending = true
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Resource>) {
        super.observe(owner) { if (pending) { pending = false; observer.onChanged(it) } }
    }
}
