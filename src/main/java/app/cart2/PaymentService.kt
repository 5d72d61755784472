/*
 * Wraps five payment-method endpoints, and every method follows the same path. It gets the API
 * from the client through refreshAndFetch inside the try, calls one endpoint, maps a nullable
 * result into a domain model and hands it to responseHandler.fromResponse. On any exception the
 * handler decides between calling the same method again with the same arguments and turning the
 * exception into a Resource tagged with an endpoint path. The class keeps no state besides its two
 * injected collaborators, so calls do not depend on each other.
 */
package app.cart2

import app.net.ApiResults
import app.net.TokenInterceptor
import api.PaymentMethodApi
import app.resource.Resource
import app.mapper.mapFromEntity
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody

class PaymentService(private val responseHandler: ApiResults, private val baseClient: TokenInterceptor) {

    suspend fun deletePaymentMethod(methodID: String): Resource {
        return try {
            // The API is fetched inside the try, so a failure while fetching it takes the same
            // retry-or-report path as a failing endpoint call.
            val paymentMethodApi =
                baseClient.refreshAndFetch(PaymentMethodApi::class.java, false)
            val result = paymentMethodApi.deletePaymentMethod(methodID)
            // A null result stays null through ?.let, so fromResponse receives null rather than an
            // empty Response.
            val response = result?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(response, null)
        } catch (e: Exception) {
            // Retry once the handler says the failure can be recovered through the client
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // The path string is used only here, to label the error Resource; a successful
                // call never passes it.
                responseHandler.fromException(e, "v7/payment/DeletePaymentMethod")
            } else {
                // The retry re-enters the whole method, including a fresh refreshAndFetch. Nothing
                // here counts attempts, so retries repeat for as long as shouldRetryAfterRefresh
                // keeps returning true.
                deletePaymentMethod(methodID)
            }
        }
    }

    suspend fun addCreditCard(paymentMethodRequestBody: PaymentMethodRequestBody): Resource {
        return try {
            val paymentMethodApi =
                baseClient.refreshAndFetch(PaymentMethodApi::class.java, false)
            val result = paymentMethodApi.addCreditCard(paymentMethodRequestBody)
            val addedPaymentMethod = result?.let {
                // Arguments are positional, so their order must match GarlatraPaymentMethod's
                // constructor; swapping two fields of the same type would still compile.
                GarlatraPaymentMethod(
                    it.ID,
                    it.last4Digits,
                    it.label,
                    it.expireDate,
                    it.paymentMethodID,
                    it.isPrimary,
                    it.deleted,
                    it.isBadBankCard,
                    it.cardNumber,
                    it.type,
                    it.countryID
                )
            }
            // addedPaymentMethod is null when the endpoint returns null, exactly as in the other
            // methods.
            responseHandler.fromResponse(addedPaymentMethod, null)
        } catch (e: Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/payment/AddCreditCard")
            } else {
                addCreditCard(paymentMethodRequestBody)
            }
        }
    }

    suspend fun editPaymentMethod(paymentMethodRequestBody: PaymentMethodRequestBody): Resource {
        return try {
            val paymentMethodApi =
                baseClient.refreshAndFetch(PaymentMethodApi::class.java, false)
            val result = paymentMethodApi.editPaymentMethod(paymentMethodRequestBody)
            // Only message, success and forceUpdate are carried over, the same mapping
            // deletePaymentMethod uses.
            val response = result?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(response, null)
        } catch (e: Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/payment/EditPaymentMethod")
            } else {
                editPaymentMethod(paymentMethodRequestBody)
            }
        }
    }

    suspend fun getPaymentMethods(userId: Int): Resource {
        return try {
            val paymentMethodApi =
                baseClient.refreshAndFetch(PaymentMethodApi::class.java, false)
            val result = paymentMethodApi.getPaymentMethods(userId)
            // Each entity is mapped one by one with mapFromEntity, so an empty list yields an
            // empty list. badBanksLink passes through unchanged beside the mapped list.
            val paymentMethods = result?.let {
                val badBanksLink = it.badBanksLink
                BMPaymentMethodBody(
                    it.paymentMethods.map { garlatraPaymentMethodEntity ->
                        mapFromEntity(garlatraPaymentMethodEntity)
                    },
                    badBanksLink
                )
            }
            responseHandler.fromResponse(paymentMethods, null)
        } catch (e: Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                // The label differs per method, which is the only way a reported error shows which
                // endpoint failed.
                responseHandler.fromException(e, "v7/payment/GetPaymentMethods")
            } else {
                getPaymentMethods(userId)
            }
        }
    }

    suspend fun getSetupIntent(): Resource {
        return try {
            val paymentMethodApi =
                baseClient.refreshAndFetch(PaymentMethodApi::class.java, false)
            val result = paymentMethodApi.getSetupIntent()
            // Only message and setupIntentSecret are copied into the SetupIntentResponse, and both
            // keep their values unchanged.
            val setupIntent = result?.let {
                SetupIntentResponse(
                    it.message,
                    it.setupIntentSecret
                )
            }
            responseHandler.fromResponse(setupIntent, null)
        } catch (e: Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/payment/GetSetupIntent")
            } else {
                // As in the other methods, the retry takes no arguments here, so every attempt
                // issues an identical request.
                getSetupIntent()
            }
        }
    }

}
