/*
 * Holds the consumer endpoints. Two GETs read UserEntity and UserBalanceEntity, and two POSTs send
 * a date of birth or a user device and return a ResponseEntity.
 */
package api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.UserBalanceEntity
import eu.garlatra.customer.data.entities.UserEntity
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ConsumerApi {
    @GET("v7/consumer/GetUser")
    suspend fun getUser(): UserEntity

    @GET("v7/consumer/GetUserData")
    suspend fun getUserData(): UserBalanceEntity

    /**
     * The path is spelled AddDateofBirth with a lowercase o, and it must match the server route
     * exactly.
     */
    @POST("v7/consumer/AddDateofBirth")
    suspend fun addDateOfBirth(@Body requestBody: DateOfBirthRequestBody): ResponseEntity

    @POST("v7/consumer/AddUserDevice")
    suspend fun addUserDevice(@Body requestBody: UserDeviceRequestBody): ResponseEntity
}
