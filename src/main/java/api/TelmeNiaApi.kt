/*
 * Posts the three value club requests, validate, register and check, each with its own TelmeNia
 * request body and its own response entity.
 */
package api

import eu.garlatra.customer.data.entities.RegisterTelmeNiaResponseEntity
import eu.garlatra.customer.data.entities.ValidateTelmeNiaResponseEntity
import eu.garlatra.customer.data.entities.TelmeNiaCheckEntity
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TelmeNiaApi {
    @POST("v7/ValueClub/Validate")
    suspend fun validateTelmeNia(
        @Body requestBody: TelmeNiaValidateRequestBody
    ): ValidateTelmeNiaResponseEntity

    @POST("v7/ValueClub/Register")
    suspend fun registerTelmeNia(
        @Body requestBody: TelmeNiaRegisterRequestBody
    ): RegisterTelmeNiaResponseEntity

    @POST("v7/ValueClub/Check")
    suspend fun checkTelmeNia(
        @Body requestBody: TelmeNiaCheckRequestBody
    ): TelmeNiaCheckEntity
}
