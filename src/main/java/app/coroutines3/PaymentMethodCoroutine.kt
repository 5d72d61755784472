package app.coroutines3

import app.presenters.ActionRouter as ContentUseCase
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.PaymentService as PaymentRepository
import app.resource.Resource

// Adds the payment method, then hands the result to the callback on the main thread.
internal suspend fun ContentUseCase.paymentMethodRequestCoroutine(
    isDefault: Boolean,
    cardId: String,
    methodType: Int,
    onResult: (Resource) -> Unit
) {
    // The first constructor parameter keeps its default value.
    val body = PaymentMethodRequestBody(isDefault = isDefault, methodType = methodType, cardId = cardId)
    // target is also cast to ContentRepository in fetchByIdCoroutine, so it must implement both
    // for both calls to succeed.
    val r = (target as PaymentRepository).addCreditCard(body)
    withContext(Dispatchers.Main) { onResult(r) }
}
