/*
 * Reads value club details and posts either updated details or a digital voucher request. The two
 * POSTs return Unit, so only success or a thrown error reaches the caller.
 */
package api

import eu.garlatra.customer.data.entities.TelmeNiaRegisterEntity
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TelmeNiaDetailsApi {
    @GET("v7/ValueClub/GetDetails")

    suspend fun getTelmeNiaDetails(
    ): TelmeNiaRegisterEntity

    @POST("v7/ValueClub/Details")
    suspend fun submitTelmeNiaDetails(
        @Body requestBody: TelmeNiaRegisterRequestBody?,
    )

    @POST("v7/ValueClub/DigitalVouchers")
    suspend fun sendDigitalVouchers(
        @Body requestBody: DigitalVouchersRequestBody?,
    )

}
