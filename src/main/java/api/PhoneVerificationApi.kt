package api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PhoneVerificationApi {
    /**
     * Sends a code by SMS to the number, given with its country code.
     */
    @GET("v7/Twilio/SendPhoneVerificationCode")
    suspend fun sendPhoneVerificationCode(@Query("phoneNumber") phoneNumber: String): ResponseEntity

    /**
     * Retrofit rejects a null body before any request goes out.
     */
    @POST("v7/Twilio/CheckPhoneVerificationCode")
    suspend fun checkPhoneVerificationCode(@Body requestBody: PhoneVerificationRequestBody?): ResponseEntity
}
