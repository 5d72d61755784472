package app.membership

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody

class MembershipViewModel(
    val membershipUseCase: MembershipUseCase
) : ViewModel() {

    /**
     * Public and mutable; nothing in this class posts to it.
     */
    val state: MutableLiveEvent<Resource> = MutableLiveEvent()

    // The six results MembershipFragment observes, in the order of its MembershipStateObserver
    // kinds 0 to 5.
    /** The plans on offer. */
    val membershipEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The cards the membership can be paid with. */
    val paymentEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The answer to starting a membership. */
    val couponEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The answer to switching plans. */
    val planEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The user's current membership. */
    val errorEvent: MutableLiveEvent<Resource> = MutableLiveEvent()
    /** The answer to changing the membership's card. */
    val loadingEvent: MutableLiveEvent<Resource> = MutableLiveEvent()

    fun getMembershipState() = membershipUseCase.getMemberships { membershipEvent.value = it }

    fun getAllPlans() = membershipUseCase.getPaymentMethods { paymentEvent.value = it }

    fun loadUser() = membershipUseCase.getUserMembership { errorEvent.value = it }

    fun processMembership(membershipId: Int?, paymentMethodId: String?, orderId: Int?, couponId: Int?, paymentIntentId: String?) =
        membershipUseCase.addMembership(
            MembershipRequestBody(
                MembershipID = membershipId,
                PaymethodID = paymentMethodId,
                OrderId = orderId,
                CouponID = couponId,
                PaymentIntentID = paymentIntentId
            )
        ) { couponEvent.value = it }

    fun updateMembership(optionId: Int) =
        membershipUseCase.changeMembership(MembershipRequestBody(NewMembershipID = optionId)) { planEvent.value = it }

}
