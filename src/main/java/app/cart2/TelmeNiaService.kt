/*
 * Sends three request bodies (check, register, validate) to TelmeNiaApi and maps each reply field
 * by field into a domain model. Check and validate hand their model to
 * responseHandler.fromResponse. Register builds its own Resource in mapRegisterResponse, which
 * decides success by a code and status pair. All three share the same catch shape, and each error
 * is tagged with its own endpoint path.
 */
package app.cart2

import api.TelmeNiaApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.RegisterTelmeNiaResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.ValidateTelmeNiaResponse
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody

/**
 * Each call gets a TelmeNiaApi from baseClient and returns a Resource. An exception either reruns
 * the same call or becomes an error for that endpoint.
 */
class TelmeNiaService(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {



    suspend fun checkTelmeNia(requestBody: TelmeNiaCheckRequestBody): Resource {

        return try {

            val telmeNiaInterface = baseClient.refreshAndFetch(TelmeNiaApi::class.java, false)
            val result = telmeNiaInterface.checkTelmeNia(requestBody)

            // A null result gives null data; otherwise every field is copied as it is, including
            // null fields.
            val dataValue = if(result != null){
                TelmeNiaCheck(
                    emailExist = result?.emailExist,
                    landlineExist = result?.landlineExist,
                    mobileExist = result?.mobileExist,
                    addressExist =result?.addressExist,
                    lastnameExist =result?.lastnameExist,
                    fieldsToValidate =result?.fieldsToValidate,
                    dobExist =result?.dobExist,
                    requiredToValidate =result?.requiredToValidate,
                    userId =result?.userId
                )
            }else{
                null}


            responseHandler.fromResponse(dataValue, null)

        }catch (e: Exception){
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/Check")
            } else {
                // Reruns with the same requestBody and keeps recursing until the call succeeds or
                // shouldRetryAfterRefresh returns false.
                checkTelmeNia(requestBody)
            }
        }
    }


    suspend fun registerTelmeNia(requestBody: TelmeNiaRegisterRequestBody): Resource {

        return try {

            val telmeNiaInterface = baseClient.refreshAndFetch(TelmeNiaApi::class.java, false)
            val result = telmeNiaInterface.registerTelmeNia(requestBody)

            // A null result leaves regBasePayload null, and mapRegisterResponse then picks one of
            // its msg-based branches.
            val regBasePayload = result?.let {
                RegisterTelmeNiaResponse(
                    message = it?.message,
                    code = it?.Code,
                    status = it?.Status
                )
            }

            // When result is null, msg is null too, so that case ends in the generic 600 message.
            regBasePayload.mapRegisterResponse(result?.message)


        }catch (e: Exception){
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/Register")
            } else {
                registerTelmeNia(requestBody)
            }
       }

    }
    /**
     * Chooses the status, the numeric code and the message from the payload without going through
     * responseHandler.
     */
    private fun RegisterTelmeNiaResponse?.mapRegisterResponse(msg: String?): Resource {
        return when {
            // The pairs are compared as a whole, so both values must match:
            // VC_CARD_REGISTER_SUCCESS with "100" succeeds, while the same code with "200" falls
            // to the error branch below.
            this != null && (code to status) == "VC_CARD_REGISTER_SUCCESS" to "100" -> {
                Resource(
                    Status.SUCCESS,
                    200,
                    this,   // the full model is returned on success
                    null,
                    null,
                    null,
                    null
                )
            }

            // Any other non-null payload is an error with code 600, carrying the server's message
            // or a fallback text when that message is null.
            this != null -> {
                Resource(
                    Status.ERROR,
                    600,
                    null,
                    this.message ?: "Unexpected error occurred.",
                    null,
                    null,
                    null
                )
            }

            // Reached only when the payload is null; a null or empty msg gives a fixed try-again
            // message.
            msg.isNullOrEmpty() -> {
                Resource(
                    Status.ERROR,
                    600,
                    null,
                    "Sorry, there was a small problem, please try again.",
                    null,
                    null,
                    null
                )
            }

            else -> {
                // A null payload with a non-empty msg returns that msg with code 440.
                Resource(
                    Status.ERROR,
                    440,
                    null,
                    msg,
                    null,
                    null,
                    null
                )
            }
        }
    }


    suspend fun validateTelmeNia(requestBody: TelmeNiaValidateRequestBody): Resource {

        return try {

            val telmeNiaInterface = baseClient.refreshAndFetch(TelmeNiaApi::class.java, false)
            val result = telmeNiaInterface.validateTelmeNia(requestBody)

            // Only the response field is carried over; a null result passes null to fromResponse.
            val dataVal = if (result != null) {
                ValidateTelmeNiaResponse(
                    response = result?.response
                )
            } else {null}

            responseHandler.fromResponse(dataVal, null)


        }catch (e: Exception){
            if (!responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                responseHandler.fromException(e, "v7/ValueClub/Validate")
            } else {
                // Reruns the same validation, which again fetches TelmeNiaApi through
                // refreshAndFetch.
                validateTelmeNia(requestBody)
            }
        }
    }

}
