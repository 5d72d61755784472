/*
 * Retrofit calls that list, add, edit and delete the user's payment methods. A response with an
 * error HTTP status makes the suspend call throw instead of returning a body.
 */
package api

import eu.garlatra.customer.data.entities.GarlatraPaymentMethodEntity
import eu.garlatra.customer.data.entities.PaymentMethodsEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SetupIntentResponseEntity
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentMethodApi {
    @GET("v7/payment/GetPaymentMethods")
    suspend fun getPaymentMethods(@Query("userId") userId: Int): PaymentMethodsEntity

    /**
     * A Stripe SetupIntent whose secret lets the card form save a card for later payments.
     */
    @GET("v7/payment/GetSetupIntent")
    suspend fun getSetupIntent(): SetupIntentResponseEntity

    /**
     * Returns the saved method as a GarlatraPaymentMethodEntity, while editPaymentMethod sends the
     * same body type but returns only a ResponseEntity.
     */
    @POST("v7/payment/AddCreditCard")
    suspend fun addCreditCard(@Body requestBody: PaymentMethodRequestBody): GarlatraPaymentMethodEntity

    @POST("v7/payment/EditPaymentMethod")
    suspend fun editPaymentMethod(@Body requestBody: PaymentMethodRequestBody): ResponseEntity

    /**
     * The method id is sent as the methodID query parameter of a GET request.
     */
    @GET("v7/payment/DeletePaymentMethod")
    suspend fun deletePaymentMethod(@Query("methodID") methodID: String): ResponseEntity
}
