package app.checkout

import app.cart2.CouponApi
import app.cart2.FavoriteRemoteSource
import app.cart2.PaymentService
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.presenters.ActionRouter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The checkout's coupon use case (a CouponApi), under the name the checkout's callbacks use. */
val CheckoutViewModel.couponRepository: UserUseCase get() = couponUseCase

/** The checkout's payment use case (a PaymentService), under the name the checkout's callbacks use. */
val CheckoutViewModel.paymentRepository: ActionRouter get() = paymentUseCase

private fun deliver(onResult: (Resource) -> Unit, call: suspend () -> Resource) {
    CoroutineScope(Dispatchers.IO).launch {
        val result = call()
        withContext(Dispatchers.Main) { onResult(result) }
    }
}

/**
 * The order prices with the vouchers [couponIds] switched on (GET v7/ShoppingCart/ApplyCoupon), for
 * the booked slot and tip; [couponId] and [checked] name the voucher just toggled.
 */
fun UserUseCase.applyCoupon(
    couponId: Int?, checked: Boolean, isLongSlot: Boolean?, tipPercent: Int?, deliveryPriceId: Int?,
    isCustomTip: Boolean?, couponIds: List<Int?>, deliveryDate: String?, onResult: (Resource) -> Unit
) {
    val params = HashMap<String, String>()
    params[if (isCustomTip == true) "customtip" else "tipPercent"] = (tipPercent ?: 0).toString()
    if (deliveryPriceId != null && deliveryPriceId != 0) params["deliveryPriceId"] = deliveryPriceId.toString()
    if (isLongSlot != null) params["IsLongSlot"] = isLongSlot.toString()
    if (deliveryDate != null) params["DeliveryDate"] = deliveryDate
    val api = repository as CouponApi
    deliver(onResult) { api.applyCoupon(params, couponIds.filterNotNull()) }
}

/** Starts saving a new card: the Stripe setup intent to confirm it with (v7/payment/GetSetupIntent). */
fun ActionRouter.savePaymentMethod(onResult: (Resource) -> Unit) {
    val service = target as PaymentService
    deliver(onResult) { service.getSetupIntent() }
}

/** Saves the card Stripe set up ([paymentMethodId]) as a payment method (v7/payment/AddCreditCard). */
fun ActionRouter.sendRequest(paymentMethodId: String?, isPrimary: Boolean, methodType: Int, onResult: (Resource) -> Unit) {
    val service = target as PaymentService
    deliver(onResult) { service.addCreditCard(PaymentMethodRequestBody(paymentMethodId, null, isPrimary, methodType)) }
}

/** Marks a product as a favourite (v7/Favorite/Add); [index] is the row it stands at. */
fun ProductUseCase.updateFavorite(productId: Int, index: Int, onResult: (Resource) -> Unit) {
    val source = repository as FavoriteRemoteSource
    deliver(onResult) { source.addFavorite(FavoriteRequestBody(productId)) }
}
