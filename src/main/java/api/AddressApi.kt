/*
 * Groups the address endpoints: reading saved addresses, available clients and the optimal branch,
 * adding, editing and deleting an address, changing the delivery address, and a keyed address
 * search. Adding and editing share AddressRequestBody and AddOrEditAddressBody, so one model
 * serves both calls.
 */
package api

import eu.garlatra.customer.data.entities.AddOrEditAddressBody
import eu.garlatra.customer.data.entities.AddressListEntity
import eu.garlatra.customer.data.entities.AddressSearchBody
import eu.garlatra.customer.data.entities.AvailableClientsResponseBody
import eu.garlatra.customer.data.entities.ChangeDeliveryAddressBody
import eu.garlatra.customer.data.entities.GetBranchIdResponseBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressApi {


    @GET("v7/address/GetAvailableClients")
    suspend fun getAvailableClients(): AvailableClientsResponseBody

    @POST("v7/address/ChangeDeliveryAddress")
    suspend fun changeDeliveryAddress(@Body requestBody: ChangeDeliveryAddressRequestBody): ChangeDeliveryAddressBody

    @GET("v7/address/GetUserAddresses")
    suspend fun getUserAddresses(): AddressListEntity

    @GET("v7/Address/GetOptimalBranch")
    suspend fun getOptimalBranch(): GetBranchIdResponseBody

    @POST("v7/Address/Edit")
    suspend fun editAddress(@Body addressRequestBody: AddressRequestBody): AddOrEditAddressBody

    /**
     * Deletion is a GET that carries the id as the AddressID query parameter, e.g. id 12 gives
     * v7/address/Delete?AddressID=12.
     */
    @GET("v7/address/Delete")
    suspend fun deleteAddress(@Query("AddressID") addressID: Int): ResponseEntity

    @POST("v7/Address/Add")
    suspend fun addAddress(@Body addressRequestBody: AddressRequestBody): AddOrEditAddressBody

    /**
     * asKey is sent as the AS-Key header for this call only, while isoCode and the address text go
     * out as query parameters that Retrofit URL-encodes.
     */
    @GET("v7/Address/SearchAddress")
    suspend fun searchAddress(
        @Header("AS-Key") asKey: String,
        @Query(value = "isoCode") isoCode: String,
        @Query(value = "encodedAddress") address: String,

    ): AddressSearchBody
}
